/*
 * Reply bean of the special-PNR booking, with the same shape as the plain PNR reply and reusing
 * its WSPolicyOrder, so code that reads orders can handle both.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr;

import com.dormetia.webservice.version2_0.createpolicyorderbypnr.WSPolicyOrder;

/**
 * Reply of createPolicyOrderBySpecialPnr.
 */
public class CreatePolicyOrderBySpecialPnrReply {

	private String returnCode;

	private String returnMessage;

	/**
	 * Stays null unless set, so read it only after a null check.
	 */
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
