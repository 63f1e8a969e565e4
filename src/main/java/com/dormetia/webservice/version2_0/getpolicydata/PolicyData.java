/*
 * Bean for one element of the getPolicyData reply's array, holding the policy's id, route and
 * flight filters, commission figures, timing strings and four validity dates. It stores values as
 * set, and its one behaviour is toString.
 */
package com.dormetia.webservice.version2_0.getpolicydata;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * A 51Book policy: route, airline, seats, commission, dates and the kind of policy.
 */
public class PolicyData {

	/**
	 * Primitive long, so an unset id reads 0.
	 */
	private long id;

	private String airlineCode;

	/**
	 * flightCourse and the include and exclude fields below are free strings; no route or flight
	 * matching is done in this class.
	 */
	private String flightCourse;

	private String departureExclude;

	private String arrivalExclude;

	private String seatClass;

	private String flightNoIncluding;

	private String flightNoExclude;

	/**
	 * flightCycle is also unparsed text.
	 */
	private String flightCycle;

	/**
	 * commision and commisionMoney are BigDecimal, keeping exact decimal scale; toString prints
	 * commision through BigDecimal.toString.
	 */
	private BigDecimal commision;

	private BigDecimal commisionMoney;

	/**
	 * Primitive boolean, defaulting to false. The accessors getNeedSwitchPNR and setNeedSwitchPNR
	 * make the property needSwitchPNR.
	 */
	private boolean needSwitchPNR;

	/**
	 * Integer, so it is null when unset, unlike the primitive id and needSwitchPNR.
	 */
	private Integer normalType;

	/**
	 * businessUnitType, routeType and policyType are strings, so no set of allowed values is
	 * enforced here.
	 */
	private String businessUnitType;

	private String routeType;

	private String policyType;

	/**
	 * The working-time fields are strings, uninterpreted here.
	 */
	private String workTime;

	private String chooseOutWorkTime;

	private String agencyEfficiency;

	/**
	 * The four dates are Calendar objects. Setters store the reference given and getters return
	 * it, so mutating a returned Calendar changes this policy.
	 */
	private Calendar printTicketStartDate;

	private Calendar printTicketExpiredDate;

	private Calendar startDate;

	private Calendar expiredDate;

	/**
	 * comment and param2 are passed through untouched.
	 */
	private String comment;

	private String param2;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAirlineCode() {
		return airlineCode;
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

	public String getFlightCourse() {
		return flightCourse;
	}

	public void setFlightCourse(String flightCourse) {
		this.flightCourse = flightCourse;
	}

	public String getDepartureExclude() {
		return departureExclude;
	}

	public void setDepartureExclude(String departureExclude) {
		this.departureExclude = departureExclude;
	}

	public String getArrivalExclude() {
		return arrivalExclude;
	}

	public void setArrivalExclude(String arrivalExclude) {
		this.arrivalExclude = arrivalExclude;
	}

	public String getSeatClass() {
		return seatClass;
	}

	public void setSeatClass(String seatClass) {
		this.seatClass = seatClass;
	}

	public String getFlightNoIncluding() {
		return flightNoIncluding;
	}

	public void setFlightNoIncluding(String flightNoIncluding) {
		this.flightNoIncluding = flightNoIncluding;
	}

	public String getFlightNoExclude() {
		return flightNoExclude;
	}

	public void setFlightNoExclude(String flightNoExclude) {
		this.flightNoExclude = flightNoExclude;
	}

	public String getFlightCycle() {
		return flightCycle;
	}

	public void setFlightCycle(String flightCycle) {
		this.flightCycle = flightCycle;
	}

	public BigDecimal getCommision() {
		return commision;
	}

	public void setCommision(BigDecimal commision) {
		this.commision = commision;
	}

	public BigDecimal getCommisionMoney() {
		return commisionMoney;
	}

	public void setCommisionMoney(BigDecimal commisionMoney) {
		this.commisionMoney = commisionMoney;
	}

	public boolean getNeedSwitchPNR() {
		return needSwitchPNR;
	}

	public void setNeedSwitchPNR(boolean needSwitchPNR) {
		this.needSwitchPNR = needSwitchPNR;
	}

	public Integer getNormalType() {
		return normalType;
	}

	public void setNormalType(Integer normalType) {
		this.normalType = normalType;
	}

	public String getBusinessUnitType() {
		return businessUnitType;
	}

	public void setBusinessUnitType(String businessUnitType) {
		this.businessUnitType = businessUnitType;
	}

	public String getRouteType() {
		return routeType;
	}

	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}

	public String getPolicyType() {
		return policyType;
	}

	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}

	public String getWorkTime() {
		return workTime;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

	public String getChooseOutWorkTime() {
		return chooseOutWorkTime;
	}

	public void setChooseOutWorkTime(String chooseOutWorkTime) {
		this.chooseOutWorkTime = chooseOutWorkTime;
	}

	public String getAgencyEfficiency() {
		return agencyEfficiency;
	}

	public void setAgencyEfficiency(String agencyEfficiency) {
		this.agencyEfficiency = agencyEfficiency;
	}

	public Calendar getPrintTicketStartDate() {
		return printTicketStartDate;
	}

	public void setPrintTicketStartDate(Calendar printTicketStartDate) {
		this.printTicketStartDate = printTicketStartDate;
	}

	public Calendar getPrintTicketExpiredDate() {
		return printTicketExpiredDate;
	}

	public void setPrintTicketExpiredDate(Calendar printTicketExpiredDate) {
		this.printTicketExpiredDate = printTicketExpiredDate;
	}

	public Calendar getStartDate() {
		return startDate;
	}

	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}

	public Calendar getExpiredDate() {
		return expiredDate;
	}

	public void setExpiredDate(Calendar expiredDate) {
		this.expiredDate = expiredDate;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	/** The policy in one line, as TestSendData prints it. */
	public String toString() {
		// Joins seven fields with single spaces in a fixed order, and unset ones print as null. So
		// id 7 with nothing else set gives "7 null null null null null null", and a commision of
		// 3.50 prints as 3.50.
		return id + " " + airlineCode + " " + flightCourse + " " + seatClass + " " + commision + " " + workTime + " " + comment;
	}
}
