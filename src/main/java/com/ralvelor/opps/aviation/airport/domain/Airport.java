package com.ralvelor.opps.aviation.airport.domain;

/**
 * An airport: its three-letter code and its Chinese name.
 */
public class Airport {

	/**
	 * selectByExample matches code and cname exactly. A null field is not used as a filter.
	 */
	private String code;
	private String cname;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}
}
