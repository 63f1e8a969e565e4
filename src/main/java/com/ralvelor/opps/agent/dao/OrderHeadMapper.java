/*
 * A MyBatis mapper for orders. detailOrderHead loads one order row and passes its id to two nested
 * selects that fill the flight and passenger lists. updateOrderHead writes only the fields that
 * are not null, so at least one must be set for the SET clause to hold anything. It returns the
 * row count the database reports, which is 0 when no row has that id.
 */
package com.ralvelor.opps.agent.dao;

import com.ralvelor.opps.agent.domain.OrderFlight;
import com.ralvelor.opps.agent.domain.OrderHead;
import com.ralvelor.opps.agent.domain.OrderPassenger;

import java.util.List;

import org.apache.ibatis.annotations.Many;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * The orders of the platform.
 */
public interface OrderHeadMapper {

	/** The order with its flights and passengers. */
	@Select("SELECT * FROM order_head WHERE id = #{id}")
	@Results({
			// id is mapped explicitly and is also passed as the key to both nested selects, so
			// each list holds the rows whose order_id equals it.
			@Result(property = "id", column = "id", id = true),
			@Result(property = "flightList", column = "id", many = @Many(select = "selectOrderFlights")),
			@Result(property = "passengerList", column = "id", many = @Many(select = "selectOrderPassengers")) })
	OrderHead detailOrderHead(Integer id);

	/**
	 * Sorted by id, so the list keeps row id order; an order with no rows gets an empty list.
	 */
	@Select("SELECT * FROM order_flight WHERE order_id = #{orderId} ORDER BY id")
	List<OrderFlight> selectOrderFlights(Integer orderId);

	@Select("SELECT * FROM order_passenger WHERE order_id = #{orderId} ORDER BY id")
	List<OrderPassenger> selectOrderPassengers(Integer orderId);

	/** Writes the non-null fields of the order with that id. */
	@Update("<script>UPDATE order_head <set>"
			+ "<if test='policyId != null'>policy_id = #{policyId},</if>"
			+ "<if test='pnr != null'>pnr = #{pnr},</if>"
			+ "<if test='bigPnr != null'>big_pnr = #{bigPnr},</if>"
			+ "<if test='personNum != null'>person_num = #{personNum},</if>"
			+ "<if test='orderSum != null'>order_sum = #{orderSum},</if>"
			+ "<if test='status != null'>status = #{status},</if>"
			+ "<if test='paymentDate != null'>payment_date = #{paymentDate},</if>"
			+ "<if test='outOrderNo != null'>out_order_no = #{outOrderNo},</if>"
			+ "<if test='outOrderSum != null'>out_order_sum = #{outOrderSum},</if>"
			+ "<if test='outOrderStatus != null'>out_order_status = #{outOrderStatus},</if>"
			+ "<if test='remark1 != null'>remark1 = #{remark1},</if>"
			+ "</set> WHERE id = #{id}</script>")
	int updateOrderHead(OrderHead order);
}
