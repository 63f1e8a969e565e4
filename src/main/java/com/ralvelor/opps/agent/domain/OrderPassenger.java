/*
 * A plain bean for one order_passenger row. selectOrderPassengers fills it, and
 * updateOrderPassenger writes back each field that is not null, keyed by id.
 */
package com.ralvelor.opps.agent.domain;

/**
 * A passenger of an order, with the prices and the ticket number.
 */
public class OrderPassenger {

	/**
	 * A null id updates no row, and a null field leaves its column as it is.
	 */
	private Integer id;
	private String passengerName;
	/**
	 * cardNo stays as text, so leading zeros and letters are kept.
	 */
	private String cardNo;
	/**
	 * discount and the three amounts are Strings, written as they stand with no sum or check.
	 */
	private String discount;
	private String ticketPrice;
	private String airportFee;
	private String fuelFee;
	private String ticketNo;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public String getAirportFee() {
		return airportFee;
	}

	public void setAirportFee(String airportFee) {
		this.airportFee = airportFee;
	}

	public String getFuelFee() {
		return fuelFee;
	}

	public void setFuelFee(String fuelFee) {
		this.fuelFee = fuelFee;
	}

	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}
}
