package com.dormetia.webservice.version2_0.getpolicyorderbyorderno;

import com.dormetia.webservice.version2_0.SecurityCredential;

/**
 * Request of getPolicyOrderByOrderNo: an order, found by the kind of number given (1 order number, 2 ticket number, 3 PNR).
 */
public class GetPolicyOrderByOrderNoRequest {

	private SecurityCredential credential;

	/**
	 * One field carries an order number, a ticket number or a PNR. sequenceNoType says which, so
	 * the two must be set together.
	 */
	private String sequenceNo;

	/**
	 * Kept as text, so pass the digit as a String, for example "3" for a PNR.
	 */
	private String sequenceNoType;

	public SecurityCredential getCredential() {
		return credential;
	}

	public void setCredential(SecurityCredential credential) {
		this.credential = credential;
	}

	public String getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(String sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public String getSequenceNoType() {
		return sequenceNoType;
	}

	public void setSequenceNoType(String sequenceNoType) {
		this.sequenceNoType = sequenceNoType;
	}
}
