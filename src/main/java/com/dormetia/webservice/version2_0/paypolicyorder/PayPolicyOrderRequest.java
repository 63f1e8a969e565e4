/*
 * A plain bean for the input of payPolicyOrder: the service credential, the order number, a user
 * name and password, and two free parameters, each kept as set.
 */
package com.dormetia.webservice.version2_0.paypolicyorder;

import com.dormetia.webservice.version2_0.SecurityCredential;

/**
 * Request of payPolicyOrder: pays an order from the agency's account.
 */
public class PayPolicyOrderRequest {

	private SecurityCredential credential;

	private String orderNo;

	/**
	 * A separate field from the credential, carried in the same request object; the stub adds no
	 * handling of its own.
	 */
	private String userName;

	private String userPassword;

	/**
	 * param1 and param2 are given no meaning in this class, and null is allowed.
	 */
	private String param1;

	private String param2;

	public SecurityCredential getCredential() {
		return credential;
	}

	public void setCredential(SecurityCredential credential) {
		this.credential = credential;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}
}
