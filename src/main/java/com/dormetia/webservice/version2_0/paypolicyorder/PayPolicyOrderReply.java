/*
 * A plain bean for the answer of payPolicyOrder: return code and message, the order's number and
 * status, and a PaymentInfo, each kept as set with no checks.
 */
package com.dormetia.webservice.version2_0.paypolicyorder;

import com.dormetia.webservice.version2_0.createpolicyorderbypnr.PaymentInfo;

/**
 * Reply of payPolicyOrder: the order's new status and its payment.
 */
public class PayPolicyOrderReply {

	private String returnCode;

	private String returnMessage;

	private String orderStatus;

	private String orderNo;

	/**
	 * The PaymentInfo type comes from createpolicyorderbypnr, so the stub lists it among its
	 * classes; it is null unless set.
	 */
	private PaymentInfo paymentInfo;

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public PaymentInfo getPaymentInfo() {
		return paymentInfo;
	}

	public void setPaymentInfo(PaymentInfo paymentInfo) {
		this.paymentInfo = paymentInfo;
	}
}
