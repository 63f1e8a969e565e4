package com.ralvelor.opps.account.domain;

/**
 * An agent of the platform; the suppliers' policies are published under an interface agent.
 */
public class Agent {

	private Integer id;
	/**
	 * A text flag, not a boolean, so compare its string value.
	 */
	private String isEnable;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}
}
