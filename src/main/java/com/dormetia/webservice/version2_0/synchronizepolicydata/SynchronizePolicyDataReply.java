/*
 * A plain bean for the answer of synchronizePolicyData: return code and message, a page count and
 * the array of changed policies.
 */
package com.dormetia.webservice.version2_0.synchronizepolicydata;

/**
 * Reply of synchronizePolicyData: the changes, oldest first, and the number of pages left from the cursor on.
 */
public class SynchronizePolicyDataReply {

	private String returnCode;

	private String returnMessage;

	/**
	 * Boxed, so it is null when never set; unboxing it then throws NullPointerException.
	 */
	private Integer pageCount;

	/**
	 * The ModifiedPolicyData entries are why the stub lists that class. The array is null unless
	 * set, so check it before looping.
	 */
	private ModifiedPolicyData[] modifiedPolicyDataList;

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

	public ModifiedPolicyData[] getModifiedPolicyDataList() {
		return modifiedPolicyDataList;
	}

	public void setModifiedPolicyDataList(ModifiedPolicyData[] modifiedPolicyDataList) {
		this.modifiedPolicyDataList = modifiedPolicyDataList;
	}
}
