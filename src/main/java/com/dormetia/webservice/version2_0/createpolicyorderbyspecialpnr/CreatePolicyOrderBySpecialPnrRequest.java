/*
 * Argument bean of createPolicyOrderBySpecialPnr. Besides the credential, PNR and policy, it
 * carries the passenger and segment arrays and the fares, all stored as given with no checks or
 * derived values.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr;

import com.dormetia.webservice.version2_0.SecurityCredential;

/**
 * Request of createPolicyOrderBySpecialPnr: books a PNR with its big PNR code, passengers, segments and prices on a policy.
 */
public class CreatePolicyOrderBySpecialPnrRequest {

	private SecurityCredential credential;

	private String pnrNo;

	/**
	 * The accessors getBPnrNo and setBPnrNo give the JavaBeans property name BPnrNo, because
	 * introspection keeps a name whose first two letters are upper case. The field name differs
	 * from it.
	 */
	private String bPnrNo;

	/**
	 * Integer, so an unset policy id is null rather than 0.
	 */
	private Integer policyId;

	private String notifiedUrl;

	private String paymentReturnUrl;

	private String b2CCreatorCn;

	/**
	 * param1 to param3 are free strings passed through untouched.
	 */
	private String param1;

	private String param2;

	private String param3;

	/**
	 * Raw text fields, copied into the request without parsing.
	 */
	private String pnrTxt;

	private String pataTxt;

	private String routeType;

	/**
	 * The accessors are getIsGroup and setIsGroup, so the property is named isGroup, not group.
	 * Being primitive, it defaults to false.
	 */
	private boolean isGroup;

	/**
	 * The array reference is stored as is, so later changes to the caller's array show through
	 * here. The same holds for segments.
	 */
	private PassengerInfo[] passengers;

	/**
	 * Fares are strings, so their format is up to the caller, and nothing here adds them or checks
	 * that they are numbers.
	 */
	private String ticketPrice;

	private String oilPrice;

	private String buildPrice;

	private SegmentInfo[] segments;

	public SecurityCredential getCredential() {
		return credential;
	}

	public void setCredential(SecurityCredential credential) {
		this.credential = credential;
	}

	public String getPnrNo() {
		return pnrNo;
	}

	public void setPnrNo(String pnrNo) {
		this.pnrNo = pnrNo;
	}

	public String getBPnrNo() {
		return bPnrNo;
	}

	public void setBPnrNo(String bPnrNo) {
		this.bPnrNo = bPnrNo;
	}

	public Integer getPolicyId() {
		return policyId;
	}

	public void setPolicyId(Integer policyId) {
		this.policyId = policyId;
	}

	public String getNotifiedUrl() {
		return notifiedUrl;
	}

	public void setNotifiedUrl(String notifiedUrl) {
		this.notifiedUrl = notifiedUrl;
	}

	public String getPaymentReturnUrl() {
		return paymentReturnUrl;
	}

	public void setPaymentReturnUrl(String paymentReturnUrl) {
		this.paymentReturnUrl = paymentReturnUrl;
	}

	public String getB2CCreatorCn() {
		return b2CCreatorCn;
	}

	public void setB2CCreatorCn(String b2CCreatorCn) {
		this.b2CCreatorCn = b2CCreatorCn;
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

	public String getPnrTxt() {
		return pnrTxt;
	}

	public void setPnrTxt(String pnrTxt) {
		this.pnrTxt = pnrTxt;
	}

	public String getPataTxt() {
		return pataTxt;
	}

	public void setPataTxt(String pataTxt) {
		this.pataTxt = pataTxt;
	}

	public String getRouteType() {
		return routeType;
	}

	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}

	public boolean getIsGroup() {
		return isGroup;
	}

	public void setIsGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	public PassengerInfo[] getPassengers() {
		return passengers;
	}

	public void setPassengers(PassengerInfo[] passengers) {
		this.passengers = passengers;
	}

	public String getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public String getOilPrice() {
		return oilPrice;
	}

	public void setOilPrice(String oilPrice) {
		this.oilPrice = oilPrice;
	}

	public String getBuildPrice() {
		return buildPrice;
	}

	public void setBuildPrice(String buildPrice) {
		this.buildPrice = buildPrice;
	}

	public SegmentInfo[] getSegments() {
		return segments;
	}

	public void setSegments(SegmentInfo[] segments) {
		this.segments = segments;
	}
}
