package com.ralvelor.opps.outinterface.service;

import com.ralvelor.opps.outinterface.dao.InterfaceWaibuCommisionConfigMapper;
import com.ralvelor.opps.outinterface.domain.InterfaceWaibuCommisionConfig;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * The external commission settings of the sources.
 */
public class InterfaceWaibuCommisionConfigService {

	/**
	 * Filled in only when Spring creates this service; an instance made with new keeps a null
	 * mapper and select throws.
	 */
	@Autowired
	private InterfaceWaibuCommisionConfigMapper interfaceWaibuCommisionConfigMapper;

	/** The settings of the example's source and isActive. */
	public List<InterfaceWaibuCommisionConfig> select(InterfaceWaibuCommisionConfig example) {
		return interfaceWaibuCommisionConfigMapper.select(example);
	}
}
