/*
 * A MyBatis mapper that lists the commission settings of one source.
 */
package com.ralvelor.opps.outinterface.dao;

import com.ralvelor.opps.outinterface.domain.InterfaceWaibuCommisionConfig;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * The external commission settings.
 */
public interface InterfaceWaibuCommisionConfigMapper {

	/**
	 * Only the argument's source and isActive filter the rows; a null in either matches no row.
	 */
	@Select("SELECT * FROM interface_waibu_commision_config WHERE source = #{source} AND is_active = #{isActive} ORDER BY id")
	List<InterfaceWaibuCommisionConfig> select(InterfaceWaibuCommisionConfig config);
}
