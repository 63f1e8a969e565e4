/*
 * Loads one agent by id through a MyBatis annotated query.
 */
package com.ralvelor.opps.account.dao;

import com.ralvelor.opps.account.domain.Agent;

import org.apache.ibatis.annotations.Select;

/**
 * The agents of the platform.
 */
public interface AgentMapper {

	/**
	 * Returns null when no row has that id.
	 */
	@Select("SELECT * FROM agent WHERE id = #{id}")
	Agent selectByPrimaryKey(Integer id);
}
