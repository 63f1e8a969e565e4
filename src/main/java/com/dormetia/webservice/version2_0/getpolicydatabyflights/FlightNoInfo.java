package com.dormetia.webservice.version2_0.getpolicydatabyflights;

/**
 * A flight and seat class that policies are asked for.
 */
public class FlightNoInfo {

	/**
	 * Both are plain strings; nothing here checks their format.
	 */
	private String flightNo;

	private String seatClass;

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getSeatClass() {
		return seatClass;
	}

	public void setSeatClass(String seatClass) {
		this.seatClass = seatClass;
	}
}
