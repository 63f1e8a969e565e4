/*
 * Filled by the getPolicyData stub's result cast. The array holds PolicyData beans, the type the
 * stub lists among its bean classes.
 */
package com.dormetia.webservice.version2_0.getpolicydata;

/**
 * Reply of getPolicyData: the page asked for and the number of pages in all.
 */
public class GetPolicyDataReply {

	private String returnCode;

	private String returnMessage;

	/**
	 * Integer, so it is null when unset; unboxing it straight into an int would throw
	 * NullPointerException.
	 */
	private Integer pageCount;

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

	public Integer getPageCount() {
		return pageCount;
	}

	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}

	public PolicyData[] getPolicyDatasList() {
		return policyDatasList;
	}

	public void setPolicyDatasList(PolicyData[] policyDatasList) {
		this.policyDatasList = policyDatasList;
	}
}
