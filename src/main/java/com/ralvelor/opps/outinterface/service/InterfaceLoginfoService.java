/*
 * Writes interface log rows by passing each one to the mapper.
 */
package com.ralvelor.opps.outinterface.service;

import com.ralvelor.opps.outinterface.dao.InterfaceLoginfoMapper;
import com.ralvelor.opps.outinterface.domain.InterfaceLoginfo;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * The log of the supplier interfaces.
 */
public class InterfaceLoginfoService {

	/**
	 * Injected by Spring, so it is null if the service is built with new instead of taken from the
	 * container.
	 */
	@Autowired
	private InterfaceLoginfoMapper interfaceLoginfoMapper;

	public void insert(InterfaceLoginfo loginfo) {
		interfaceLoginfoMapper.insert(loginfo);
	}
}
