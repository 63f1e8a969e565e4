/*
 * Argument bean of getPolicyData, holding the credential, the filters and the paging inputs. It
 * performs no checks and derives nothing.
 */
package com.dormetia.webservice.version2_0.getpolicydata;

import com.dormetia.webservice.version2_0.SecurityCredential;

/**
 * Request of getPolicyData: one page of the live policies, optionally of one airline and route.
 */
public class GetPolicyDataRequest {

	private SecurityCredential credential;

	/**
	 * Filters left unset stay null.
	 */
	private String airline;

	private String departure;

	private String arrival;

	/**
	 * page and rowPerPage are Integer, so they stay null rather than 0 when unset.
	 */
	private Integer page;

	private Integer rowPerPage;

	/**
	 * These two flags are strings, not booleans. Their accessors make the property names
	 * isIncludeSpecialPolicy and isBusinessUnitPolicy, with the is prefix kept.
	 */
	private String isIncludeSpecialPolicy;

	private String isBusinessUnitPolicy;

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

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public Integer getRowPerPage() {
		return rowPerPage;
	}

	public void setRowPerPage(Integer rowPerPage) {
		this.rowPerPage = rowPerPage;
	}

	public String getIsIncludeSpecialPolicy() {
		return isIncludeSpecialPolicy;
	}

	public void setIsIncludeSpecialPolicy(String isIncludeSpecialPolicy) {
		this.isIncludeSpecialPolicy = isIncludeSpecialPolicy;
	}

	public String getIsBusinessUnitPolicy() {
		return isBusinessUnitPolicy;
	}

	public void setIsBusinessUnitPolicy(String isBusinessUnitPolicy) {
		this.isBusinessUnitPolicy = isBusinessUnitPolicy;
	}
}
