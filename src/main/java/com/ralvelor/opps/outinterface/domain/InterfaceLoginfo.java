/*
 * A plain bean for one interface_loginfo row, inserted by InterfaceLoginfoMapper with all four
 * fields.
 */
package com.ralvelor.opps.outinterface.domain;

/**
 * A log line of a supplier interface.
 */
public class InterfaceLoginfo {

	private String module;
	/**
	 * Goes to object_id and may be null, which inserts NULL.
	 */
	private Integer objectId;
	private String content;
	private String createBy;

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public Integer getObjectId() {
		return objectId;
	}

	public void setObjectId(Integer objectId) {
		this.objectId = objectId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
}
