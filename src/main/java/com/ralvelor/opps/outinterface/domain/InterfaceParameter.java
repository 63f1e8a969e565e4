/*
 * A plain bean that InterfaceParameterMapper reads as the argument of update or insert.
 */
package com.ralvelor.opps.outinterface.domain;

/**
 * A setting of a supplier interface, by source and name.
 */
public class InterfaceParameter {

	/**
	 * source and parameterName together pick the row to update.
	 */
	private String source;
	private String parameterName;
	/**
	 * Written to parameter_value, not to a column named value.
	 */
	private String value;
	private String modifyBy;

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getParameterName() {
		return parameterName;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getModifyBy() {
		return modifyBy;
	}

	public void setModifyBy(String modifyBy) {
		this.modifyBy = modifyBy;
	}
}
