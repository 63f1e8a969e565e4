/*
 * Bean that the createPolicyOrderByPNR stub casts its result to, carrying a return code and
 * message plus the booked order. Nothing here checks the code, and order stays null unless set.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

/**
 * Reply of createPolicyOrderByPNR.
 */
public class CreatePolicyOrderByPNRReply {

	private String returnCode;

	private String returnMessage;

	private WSPolicyOrder order;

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

	public WSPolicyOrder getOrder() {
		return order;
	}

	public void setOrder(WSPolicyOrder order) {
		this.order = order;
	}
}
