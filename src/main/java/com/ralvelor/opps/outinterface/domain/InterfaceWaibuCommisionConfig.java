/*
 * A plain bean used both as the filter of InterfaceWaibuCommisionConfigMapper.select and as each
 * row it returns.
 */
package com.ralvelor.opps.outinterface.domain;

/**
 * An external commission setting of a source: the commission for an airline and the cities it covers (blank: any).
 */
public class InterfaceWaibuCommisionConfig {

	/**
	 * source and isActive are the only fields that filter; the query ignores the rest.
	 */
	private String source;
	private String isActive;
	private String airline;
	private String departCity;
	private String arrivalCity;
	/**
	 * The commission is a String, so the caller parses it; the airline and cities are kept as
	 * stored text.
	 */
	private String commision;

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public String getDepartCity() {
		return departCity;
	}

	public void setDepartCity(String departCity) {
		this.departCity = departCity;
	}

	public String getArrivalCity() {
		return arrivalCity;
	}

	public void setArrivalCity(String arrivalCity) {
		this.arrivalCity = arrivalCity;
	}

	public String getCommision() {
		return commision;
	}

	public void setCommision(String commision) {
		this.commision = commision;
	}
}
