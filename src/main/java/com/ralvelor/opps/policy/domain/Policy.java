/*
 * Carries one fare policy between the supplier downloads, the filters and PolicyDao; every
 * property except id, agentId and isSuspend is text, dates and amounts included. PolicyDao binds
 * each property by name, and InterfaceWaibuFilterUtil copies a policy with
 * BeanUtils.copyProperties, which copies only properties that have both a getter and a setter. A
 * new field therefore needs both accessors to survive copying, and a matching column in
 * PolicyDao's insert and update to be stored.
 */
package com.ralvelor.opps.policy.domain;

/**
 * A fare policy of the platform; those of a supplier carry its source and its own ids.
 */
public class Policy {

	/**
	 * Null before insert; PolicyDao.insertPolicy fills it with the generated key, and updatePolicy
	 * matches its row on it.
	 */
	private Integer id;
	private String policySource;
	private Integer agentId;
	/**
	 * Stored as text; the tests count rows at 02 as kept, and invalidPolicyByOutPolicyId writes
	 * 03.
	 */
	private String status;
	private String addBy;
	private String publishBy;
	private Integer isSuspend;
	private String policyType;
	/**
	 * Compared with a WAIBU setting's airline ignoring case; the setting's value is trimmed first,
	 * but this value is not.
	 */
	private String airline;
	private String flight;
	/**
	 * May be one city code or a list split on commas, slashes, bars or spaces; ALL stands for
	 * every city in the ALL_CITY_CONFIG list. A null value covers nothing, so no WAIBU copy is
	 * made.
	 */
	private String org;
	private String dst;
	private String routeType;
	private String seatClass;
	private String weekdays;
	private String startDate;
	private String endDate;
	private String ticketStartDate;
	private String ticketEndDate;
	private String ticketType;
	private String autoTicket;
	private String ticketCost;
	private String authOffice;
	/**
	 * The supplier's own id; invalidPolicyByOutPolicyId finds rows by it together with agent and
	 * source, and matches it between commas, so it cannot contain a comma.
	 */
	private String outPolicyId;
	private String outPolicyNo;
	private String outPolicyComm;
	private String outPolicyMemo;
	private String outWorkTime;
	private String outCancelTime;
	/**
	 * Set and read through InterfaceUtil; tests read it back as the exact text, such as 0.035.
	 */
	private String commision;
	/**
	 * filterInterfaceWaibuCommision sets this to the matching WAIBU setting's commission on each
	 * copy and leaves the original policy's value as it was.
	 */
	private String remark1;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPolicySource() {
		return policySource;
	}

	public void setPolicySource(String policySource) {
		this.policySource = policySource;
	}

	public Integer getAgentId() {
		return agentId;
	}

	public void setAgentId(Integer agentId) {
		this.agentId = agentId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAddBy() {
		return addBy;
	}

	public void setAddBy(String addBy) {
		this.addBy = addBy;
	}

	public String getPublishBy() {
		return publishBy;
	}

	public void setPublishBy(String publishBy) {
		this.publishBy = publishBy;
	}

	public Integer getIsSuspend() {
		return isSuspend;
	}

	public void setIsSuspend(Integer isSuspend) {
		this.isSuspend = isSuspend;
	}

	public String getPolicyType() {
		return policyType;
	}

	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public String getFlight() {
		return flight;
	}

	public void setFlight(String flight) {
		this.flight = flight;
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

	public String getRouteType() {
		return routeType;
	}

	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}

	public String getSeatClass() {
		return seatClass;
	}

	public void setSeatClass(String seatClass) {
		this.seatClass = seatClass;
	}

	public String getWeekdays() {
		return weekdays;
	}

	public void setWeekdays(String weekdays) {
		this.weekdays = weekdays;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getTicketStartDate() {
		return ticketStartDate;
	}

	public void setTicketStartDate(String ticketStartDate) {
		this.ticketStartDate = ticketStartDate;
	}

	public String getTicketEndDate() {
		return ticketEndDate;
	}

	public void setTicketEndDate(String ticketEndDate) {
		this.ticketEndDate = ticketEndDate;
	}

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public String getAutoTicket() {
		return autoTicket;
	}

	public void setAutoTicket(String autoTicket) {
		this.autoTicket = autoTicket;
	}

	public String getTicketCost() {
		return ticketCost;
	}

	public void setTicketCost(String ticketCost) {
		this.ticketCost = ticketCost;
	}

	public String getAuthOffice() {
		return authOffice;
	}

	public void setAuthOffice(String authOffice) {
		this.authOffice = authOffice;
	}

	public String getOutPolicyId() {
		return outPolicyId;
	}

	public void setOutPolicyId(String outPolicyId) {
		this.outPolicyId = outPolicyId;
	}

	public String getOutPolicyNo() {
		return outPolicyNo;
	}

	public void setOutPolicyNo(String outPolicyNo) {
		this.outPolicyNo = outPolicyNo;
	}

	public String getOutPolicyComm() {
		return outPolicyComm;
	}

	public void setOutPolicyComm(String outPolicyComm) {
		this.outPolicyComm = outPolicyComm;
	}

	public String getOutPolicyMemo() {
		return outPolicyMemo;
	}

	public void setOutPolicyMemo(String outPolicyMemo) {
		this.outPolicyMemo = outPolicyMemo;
	}

	public String getOutWorkTime() {
		return outWorkTime;
	}

	public void setOutWorkTime(String outWorkTime) {
		this.outWorkTime = outWorkTime;
	}

	public String getOutCancelTime() {
		return outCancelTime;
	}

	public void setOutCancelTime(String outCancelTime) {
		this.outCancelTime = outCancelTime;
	}

	public String getCommision() {
		return commision;
	}

	public void setCommision(String commision) {
		this.commision = commision;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}
}
