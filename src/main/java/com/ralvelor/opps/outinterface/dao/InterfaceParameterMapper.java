/*
 * A MyBatis mapper for settings keyed by parameter name and source: it reads one value, updates
 * it, or inserts it.
 */
package com.ralvelor.opps.outinterface.dao;

import com.ralvelor.opps.outinterface.domain.InterfaceParameter;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * The settings of the supplier interfaces.
 */
public interface InterfaceParameterMapper {

	/**
	 * Returns null when no row matches. More than one match makes MyBatis throw, so this holds
	 * only where each name and source pair has at most one row.
	 */
	@Select("SELECT parameter_value FROM interface_parameter WHERE parameter_name = #{parameterName} AND source = #{source}")
	String selectValue(@Param("parameterName") String parameterName, @Param("source") String source);

	/**
	 * Returns 0 when no row has that name and source, which InterfaceParameterService.save takes
	 * as the cue to insert.
	 */
	@Update("UPDATE interface_parameter SET parameter_value = #{value}, modify_by = #{modifyBy} "
			+ "WHERE parameter_name = #{parameterName} AND source = #{source}")
	int update(InterfaceParameter parameter);

	@Insert("INSERT INTO interface_parameter (source, parameter_name, parameter_value, modify_by) "
			+ "VALUES (#{source}, #{parameterName}, #{value}, #{modifyBy})")
	int insert(InterfaceParameter parameter);
}
