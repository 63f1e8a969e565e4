/*
 * A plain bean for the input of synchronizePolicyData: the credential, an airline with departure
 * and arrival, the cursor fields, a record count, and several free flags and parameters. Nothing
 * is validated here.
 */
package com.dormetia.webservice.version2_0.synchronizepolicydata;

import com.dormetia.webservice.version2_0.SecurityCredential;

/**
 * Request of synchronizePolicyData: the changes from a cursor (modification time and policy id) on.
 */
public class SynchronizePolicyDataRequest {

	private SecurityCredential credential;

	/**
	 * Airline, departure and arrival are Strings with no format check here; null leaves each one
	 * unset.
	 */
	private String airline;

	private String departure;

	private String arrival;

	/**
	 * The reply's gmtModified is a Calendar, but this field is a String, so the caller formats the
	 * time itself.
	 */
	private String lastUpdateTime;

	/**
	 * A boxed Integer, so it can be left null, where a primitive int would always hold 0.
	 */
	private Integer returnRecordCount;

	/**
	 * Boxed like returnRecordCount, so null means not set.
	 */
	private Integer outOfTownCity;

	private String policyId;

	/**
	 * A String, not a boolean, so the caller chooses its text form.
	 */
	private String isBusinessUnitPolicy;

	/**
	 * param1 to param3 are given no meaning in this class, and null is allowed.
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

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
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

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public Integer getReturnRecordCount() {
		return returnRecordCount;
	}

	public void setReturnRecordCount(Integer returnRecordCount) {
		this.returnRecordCount = returnRecordCount;
	}

	public Integer getOutOfTownCity() {
		return outOfTownCity;
	}

	public void setOutOfTownCity(Integer outOfTownCity) {
		this.outOfTownCity = outOfTownCity;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public String getIsBusinessUnitPolicy() {
		return isBusinessUnitPolicy;
	}

	public void setIsBusinessUnitPolicy(String isBusinessUnitPolicy) {
		this.isBusinessUnitPolicy = isBusinessUnitPolicy;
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
