/*
 * Bean for one element of the special request's segments array. Every field, dates and times
 * included, is a string stored verbatim, so the formatting and ordering of segments rest with the
 * caller.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr;

/**
 * A flight segment of a special-PNR booking.
 */
public class SegmentInfo {

	/**
	 * The flight number and airports are unvalidated strings.
	 */
	private String flightNo;

	private String departureAirport;

	private String arrivalAirport;

	/**
	 * Date and time are kept in separate fields for departure and for arrival. Nothing here
	 * combines them or checks that arrival follows departure.
	 */
	private String departureDate;

	private String departureTime;

	private String arrivalDate;

	private String arrivalTime;

	private String planeModle;

	private String seatClass;

	/**
	 * seatDiscount is text, not a number, so no arithmetic is done on it here.
	 */
	private String seatDiscount;

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getDepartureAirport() {
		return departureAirport;
	}

	public void setDepartureAirport(String departureAirport) {
		this.departureAirport = departureAirport;
	}

	public String getArrivalAirport() {
		return arrivalAirport;
	}

	public void setArrivalAirport(String arrivalAirport) {
		this.arrivalAirport = arrivalAirport;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public String getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public String getPlaneModle() {
		return planeModle;
	}

	public void setPlaneModle(String planeModle) {
		this.planeModle = planeModle;
	}

	public String getSeatClass() {
		return seatClass;
	}

	public void setSeatClass(String seatClass) {
		this.seatClass = seatClass;
	}

	public String getSeatDiscount() {
		return seatDiscount;
	}

	public void setSeatDiscount(String seatDiscount) {
		this.seatDiscount = seatDiscount;
	}
}
