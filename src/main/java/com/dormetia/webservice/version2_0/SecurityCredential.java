package com.dormetia.webservice.version2_0;

/**
 * Credential of every 51Book request: the agency code and the MD5 sign of the request fields.
 */
public class SecurityCredential {

	private String agencyCode;

	/**
	 * Only stored here; the caller computes the sign and sets it before the request is sent.
	 */
	private String sign;

	public String getAgencyCode() {
		return agencyCode;
	}

	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
