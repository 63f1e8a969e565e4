package com.ralvelor.opps.outinterface.service;

import com.ralvelor.opps.outinterface.dao.InterfaceParameterMapper;
import com.ralvelor.opps.outinterface.domain.InterfaceParameter;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * The settings of the supplier interfaces, by parameter name and source.
 */
public class InterfaceParameterService {

	@Autowired
	private InterfaceParameterMapper interfaceParameterMapper;

	public String getInterfaceParameter(String parameterName, String source) {
		// Returns null when no setting exists for that name and source.
		return interfaceParameterMapper.selectValue(parameterName, source);
	}

	/** Updates the setting of that source and name, or inserts it. */
	public void save(InterfaceParameter parameter) {
		// Update first. A zero count means no row exists for that source and name, so insert.
		if (interfaceParameterMapper.update(parameter) == 0) {
			interfaceParameterMapper.insert(parameter);
		}
	}
}
