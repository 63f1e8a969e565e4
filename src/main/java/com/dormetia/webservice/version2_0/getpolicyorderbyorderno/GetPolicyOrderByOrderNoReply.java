/*
 * A plain bean for the answer of getPolicyOrderByOrderNo, with four fields and a getter and setter
 * for each; nothing is computed or checked.
 */
package com.dormetia.webservice.version2_0.getpolicyorderbyorderno;

import com.dormetia.webservice.version2_0.createpolicyorderbypnr.WSPassenger;

/**
 * Reply of getPolicyOrderByOrderNo: the order's status and its passengers with their ticket numbers.
 */
public class GetPolicyOrderByOrderNoReply {

	private String returnCode;

	private String returnMessage;

	private String orderStatus;

	/**
	 * Reuses the passenger type of createpolicyorderbypnr, which is why the stub lists WSPassenger
	 * among its classes. It stays null unless set, so check it before looping.
	 */
	private WSPassenger[] wsPassengerList;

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

	public WSPassenger[] getWsPassengerList() {
		return wsPassengerList;
	}

	public void setWsPassengerList(WSPassenger[] wsPassengerList) {
		this.wsPassengerList = wsPassengerList;
	}
}
