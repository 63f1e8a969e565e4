/*
 * A plain bean for one order_log row, written by insertOrderLog with all four fields.
 */
package com.ralvelor.opps.agent.domain;

/**
 * A log line of an order.
 */
public class OrderLog {

	private Integer id;
	private String addBy;
	/**
	 * addTime is a String, so the caller formats the time; null inserts NULL.
	 */
	private String addTime;
	private String content;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAddBy() {
		return addBy;
	}

	public void setAddBy(String addBy) {
		this.addBy = addBy;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
