/*
 * A MyBatis mapper that adds one interface log row.
 */
package com.ralvelor.opps.outinterface.dao;

import com.ralvelor.opps.outinterface.domain.InterfaceLoginfo;

import org.apache.ibatis.annotations.Insert;

/**
 * The log of the supplier interfaces.
 */
public interface InterfaceLoginfoMapper {

	/**
	 * Only these four columns are set; it returns the number of rows inserted.
	 */
	@Insert("INSERT INTO interface_loginfo (module, object_id, content, create_by) VALUES (#{module}, #{objectId}, #{content}, #{createBy})")
	int insert(InterfaceLoginfo loginfo);
}
