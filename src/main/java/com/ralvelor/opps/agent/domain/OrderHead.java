/*
 * A plain bean for an order_head row plus its two child lists. detailOrderHead fills it, and
 * updateOrderHead writes back each scalar field except id when that field is not null.
 */
package com.ralvelor.opps.agent.domain;

import java.util.List;

/**
 * An order, with its flights and passengers, and the supplier's order that it is placed as.
 */
public class OrderHead {

	/**
	 * The WHERE key of updateOrderHead; a null id updates no row.
	 */
	private Integer id;
	/**
	 * Setting a field to null leaves its column unchanged, so this bean cannot clear a column.
	 */
	private Integer policyId;
	private String pnr;
	private String bigPnr;
	private Integer personNum;
	/**
	 * Amounts are Strings and are written as they stand, with no parsing or rounding.
	 */
	private String orderSum;
	private String status;
	/**
	 * paymentDate is also a String, so its format is whatever is set.
	 */
	private String paymentDate;
	/**
	 * outOrderNo, outOrderSum and outOrderStatus map to the out_order_no, out_order_sum and
	 * out_order_status columns.
	 */
	private String outOrderNo;
	private String outOrderSum;
	private String outOrderStatus;
	private String remark1;
	/**
	 * Filled by the nested selects in row id order; updateOrderHead never writes this list or
	 * passengerList.
	 */
	private List<OrderFlight> flightList;
	private List<OrderPassenger> passengerList;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPolicyId() {
		return policyId;
	}

	public void setPolicyId(Integer policyId) {
		this.policyId = policyId;
	}

	public String getPnr() {
		return pnr;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public String getBigPnr() {
		return bigPnr;
	}

	public void setBigPnr(String bigPnr) {
		this.bigPnr = bigPnr;
	}

	public Integer getPersonNum() {
		return personNum;
	}

	public void setPersonNum(Integer personNum) {
		this.personNum = personNum;
	}

	public String getOrderSum() {
		return orderSum;
	}

	public void setOrderSum(String orderSum) {
		this.orderSum = orderSum;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(String paymentDate) {
		this.paymentDate = paymentDate;
	}

	public String getOutOrderNo() {
		return outOrderNo;
	}

	public void setOutOrderNo(String outOrderNo) {
		this.outOrderNo = outOrderNo;
	}

	public String getOutOrderSum() {
		return outOrderSum;
	}

	public void setOutOrderSum(String outOrderSum) {
		this.outOrderSum = outOrderSum;
	}

	public String getOutOrderStatus() {
		return outOrderStatus;
	}

	public void setOutOrderStatus(String outOrderStatus) {
		this.outOrderStatus = outOrderStatus;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public List<OrderFlight> getFlightList() {
		return flightList;
	}

	public void setFlightList(List<OrderFlight> flightList) {
		this.flightList = flightList;
	}

	public List<OrderPassenger> getPassengerList() {
		return passengerList;
	}

	public void setPassengerList(List<OrderPassenger> passengerList) {
		this.passengerList = passengerList;
	}
}
