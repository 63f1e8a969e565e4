/*
 * Bean passed as the single argument of createPolicyOrderByPNR. It holds the credential, the PNR,
 * the chosen policy id and callback addresses, and does no validation of its own.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

import com.dormetia.webservice.version2_0.SecurityCredential;

/**
 * Request of createPolicyOrderByPNR: books a PNR on a policy.
 */
public class CreatePolicyOrderByPNRRequest {

	private SecurityCredential credential;

	private String pnrNo;

	/**
	 * Integer rather than int, so a policy id left unset stays null instead of 0.
	 */
	private Integer policyId;

	private String b2CCreatorCn;

	private String notifiedUrl;

	private String paymentReturnUrl;

	public SecurityCredential getCredential() {
		return credential;
	}

	public void setCredential(SecurityCredential credential) {
		this.credential = credential;
	}

	public String getPnrNo() {
		return pnrNo;
	}

	public void setPnrNo(String pnrNo) {
		this.pnrNo = pnrNo;
	}

	public Integer getPolicyId() {
		return policyId;
	}

	public void setPolicyId(Integer policyId) {
		this.policyId = policyId;
	}

	/**
	 * JavaBeans introspection names this property b2CCreatorCn: only the first letter is lowered
	 * because the second character, 2, is not upper case.
	 */
	public String getB2CCreatorCn() {
		return b2CCreatorCn;
	}

	public void setB2CCreatorCn(String b2CCreatorCn) {
		this.b2CCreatorCn = b2CCreatorCn;
	}

	public String getNotifiedUrl() {
		return notifiedUrl;
	}

	public void setNotifiedUrl(String notifiedUrl) {
		this.notifiedUrl = notifiedUrl;
	}

	public String getPaymentReturnUrl() {
		return paymentReturnUrl;
	}

	public void setPaymentReturnUrl(String paymentReturnUrl) {
		this.paymentReturnUrl = paymentReturnUrl;
	}
}
