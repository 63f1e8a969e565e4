/*
 * Bean for one entry of the special request's passengers array, holding a name, a numeric type,
 * and an identity document type and number as strings.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr;

/**
 * A passenger of a special-PNR booking.
 */
public class PassengerInfo {

	private String name;

	/**
	 * Primitive int, so an unset type reads 0.
	 */
	private int type;

	private String identityType;

	private String identityNo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getIdentityType() {
		return identityType;
	}

	public void setIdentityType(String identityType) {
		this.identityType = identityType;
	}

	public String getIdentityNo() {
		return identityNo;
	}

	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}
}
