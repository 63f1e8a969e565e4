/*
 * A plain bean of query fields and a result list; every field except list is a String, and none is
 * checked or parsed here.
 */
package com.ralvelor.opps.outinterface.domain;

import com.ralvelor.opps.policy.domain.Policy;

import java.util.List;

/**
 * The admin page's policy query, and the policies that it shows or saves.
 */
public class InterfaceQueryPolicy {

	private String policySource;
	private String airline;
	private String org;
	private String dst;
	/**
	 * startDate is text, so its date format is whatever the caller sets.
	 */
	private String startDate;
	/**
	 * flight and seatClass are plain text with no defaults.
	 */
	private String flight;
	private String seatClass;
	/**
	 * Null until set, so a caller that reads it before a query has run must check it.
	 */
	private List<Policy> list;

	public String getPolicySource() {
		return policySource;
	}

	public void setPolicySource(String policySource) {
		this.policySource = policySource;
	}

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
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

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getFlight() {
		return flight;
	}

	public void setFlight(String flight) {
		this.flight = flight;
	}

	public String getSeatClass() {
		return seatClass;
	}

	public void setSeatClass(String seatClass) {
		this.seatClass = seatClass;
	}

	public List<Policy> getList() {
		return list;
	}

	public void setList(List<Policy> list) {
		this.list = list;
	}
}
