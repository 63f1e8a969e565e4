package com.ralvelor.opps.aviation.airport.dao;

import com.ralvelor.opps.aviation.airport.domain.Airport;
import com.ralvelor.opps.util.PagePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * The airports.
 */
public interface AirportMapper {

	/** The airports whose fields equal the example's non-null fields; the page is not used. */
	@Select("<script>SELECT * FROM airport <where>"
			+ "<if test='example.code != null'>AND code = #{example.code}</if>"
			+ "<if test='example.cname != null'>AND cname = #{example.cname}</if>"
			+ "</where> ORDER BY code</script>")
	List<Airport> selectByExample(@Param("example") Airport example, @Param("page") PagePO page);
}
