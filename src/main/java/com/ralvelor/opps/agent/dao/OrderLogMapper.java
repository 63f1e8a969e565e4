/*
 * A MyBatis mapper that adds one order log row.
 */
package com.ralvelor.opps.agent.dao;

import com.ralvelor.opps.agent.domain.OrderLog;

import org.apache.ibatis.annotations.Insert;

/**
 * The log of the orders.
 */
public interface OrderLogMapper {

	/**
	 * The caller supplies id, so no key is generated; it returns the number of rows inserted.
	 */
	@Insert("INSERT INTO order_log (id, add_by, add_time, content) VALUES (#{id}, #{addBy}, #{addTime}, #{content})")
	int insertOrderLog(OrderLog log);
}
