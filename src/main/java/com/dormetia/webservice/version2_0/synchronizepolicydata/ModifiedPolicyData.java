package com.dormetia.webservice.version2_0.synchronizepolicydata;

import com.dormetia.webservice.version2_0.getpolicydata.PolicyData;

import java.util.Calendar;

/**
 * A policy change: the policy as it is now, whether it is new (1), changed (2) or deleted (3), and when it changed.
 */
public class ModifiedPolicyData extends PolicyData {

	/**
	 * 1 means new, 2 changed and 3 deleted. This is a primitive, so an absent value reads as 0,
	 * which matches none of these.
	 */
	private int modifyFlag;

	private Calendar gmtModified;

	public int getModifyFlag() {
		return modifyFlag;
	}

	public void setModifyFlag(int modifyFlag) {
		this.modifyFlag = modifyFlag;
	}

	public Calendar getGmtModified() {
		return gmtModified;
	}

	public void setGmtModified(Calendar gmtModified) {
		this.gmtModified = gmtModified;
	}

	/**
	 * Boolean-style accessor that returns the inherited getNeedSwitchPNR.
	 */
	public boolean isNeedSwitchPNR() {
		return getNeedSwitchPNR();
	}
}
