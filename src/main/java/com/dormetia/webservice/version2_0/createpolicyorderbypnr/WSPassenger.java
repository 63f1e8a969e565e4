package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

/**
 * A passenger of a 51Book order and its ticket number.
 */
public class WSPassenger {

	private String name;

	/**
	 * Text, not a number, so leading zeros of a ticket number are kept.
	 */
	private String ticketNo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}
}
