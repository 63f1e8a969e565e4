/*
 * Reply bean of getPolicyDataByFlights: a return code and message plus an array of this package's
 * PolicyData, with no paging fields.
 */
package com.dormetia.webservice.version2_0.getpolicydatabyflights;

/**
 * Reply of getPolicyDataByFlights.
 */
public class GetPolicyDataByFlightsReply {

	private String returnCode;

	private String returnMessage;

	/**
	 * Null until set.
	 */
	private PolicyData[] policyDatasList;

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

	public PolicyData[] getPolicyDatasList() {
		return policyDatasList;
	}

	public void setPolicyDatasList(PolicyData[] policyDatasList) {
		this.policyDatasList = policyDatasList;
	}
}
