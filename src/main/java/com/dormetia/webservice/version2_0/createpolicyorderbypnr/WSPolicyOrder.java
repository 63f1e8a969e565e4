/*
 * Order bean shared by the PNR and special-PNR replies, nesting the payment bean.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

/**
 * A 51Book order: its number, the commission it was booked at, its payment and its status.
 */
public class WSPolicyOrder {

	private String sequenceNo;

	private String commisionInfo;

	private PaymentInfo paymentInfo;

	/**
	 * Primitive int, so an order whose status was never set reads 0, which cannot be told apart
	 * from a real status of 0.
	 */
	private int status;

	public String getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(String sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public String getCommisionInfo() {
		return commisionInfo;
	}

	public void setCommisionInfo(String commisionInfo) {
		this.commisionInfo = commisionInfo;
	}

	public PaymentInfo getPaymentInfo() {
		return paymentInfo;
	}

	public void setPaymentInfo(PaymentInfo paymentInfo) {
		this.paymentInfo = paymentInfo;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
