/*
 * Argument bean of getPolicyDataByFlights, holding the credential, a route and departure date,
 * business-unit and local-policy switches, a list of flight and seat pairs, and three extra
 * strings, all stored as given.
 */
package com.dormetia.webservice.version2_0.getpolicydatabyflights;

import com.dormetia.webservice.version2_0.SecurityCredential;

/**
 * Request of getPolicyDataByFlights: the policies that apply to a flight on a date.
 */
public class GetPolicyDataByFlightsRequest {

	private SecurityCredential credential;

	private String departure;

	private String arrival;

	/**
	 * The date is a string, so its format is fixed by the caller and not checked here.
	 */
	private String departureDate;

	private String businessUnit;

	/**
	 * includeLocalPolicy is a string flag, not a boolean.
	 */
	private String includeLocalPolicy;

	/**
	 * Each FlightNoInfo pairs a flight number with a seat class. The array reference is kept as
	 * is, so later edits by the caller show through.
	 */
	private FlightNoInfo[] flightNoList;

	/**
	 * param1 to param3 are passed through untouched.
	 */
	private String param1;

	private String param2;

	private String param3;

	public SecurityCredential getCredential() {
		return credential;
	}

	public void setCredential(SecurityCredential credential) {
		this.credential = credential;
	}

	public String getDeparture() {
		return departure;
	}

	public void setDeparture(String departure) {
		this.departure = departure;
	}

	public String getArrival() {
		return arrival;
	}

	public void setArrival(String arrival) {
		this.arrival = arrival;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public String getBusinessUnit() {
		return businessUnit;
	}

	public void setBusinessUnit(String businessUnit) {
		this.businessUnit = businessUnit;
	}

	public String getIncludeLocalPolicy() {
		return includeLocalPolicy;
	}

	public void setIncludeLocalPolicy(String includeLocalPolicy) {
		this.includeLocalPolicy = includeLocalPolicy;
	}

	public FlightNoInfo[] getFlightNoList() {
		return flightNoList;
	}

	public void setFlightNoList(FlightNoInfo[] flightNoList) {
		this.flightNoList = flightNoList;
	}

	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public String getParam3() {
		return param3;
	}

	public void setParam3(String param3) {
		this.param3 = param3;
	}
}
