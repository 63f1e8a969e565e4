/*
 * A plain bean for one order_flight row as loaded by selectOrderFlights; all seven fields are
 * Strings, and nothing is parsed or checked.
 */
package com.ralvelor.opps.agent.domain;

/**
 * A flight of an order.
 */
public class OrderFlight {

	/**
	 * The class has no id field, so a loaded flight cannot be written back by id.
	 */
	private String flightNo;
	/**
	 * Date and times stay Strings, so comparing or sorting them depends on the text format the
	 * table holds.
	 */
	private String flightDate;
	private String org;
	private String dst;
	private String departTime;
	private String arriveTime;
	private String seatClass;

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public String getDst() {
		return dst;
	}

	public void setDst(String dst) {
		this.dst = dst;
	}

	public String getDepartTime() {
		return departTime;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public String getSeatClass() {
		return seatClass;
	}

	public void setSeatClass(String seatClass) {
		this.seatClass = seatClass;
	}
}
