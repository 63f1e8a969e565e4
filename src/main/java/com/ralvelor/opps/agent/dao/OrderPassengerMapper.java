package com.ralvelor.opps.agent.dao;

import com.ralvelor.opps.agent.domain.OrderPassenger;

import org.apache.ibatis.annotations.Update;

/**
 * The passengers of the orders.
 */
public interface OrderPassengerMapper {

	/** Writes the non-null fields of the passenger with that id. */
	@Update("<script>UPDATE order_passenger <set>"
			+ "<if test='passengerName != null'>passenger_name = #{passengerName},</if>"
			+ "<if test='cardNo != null'>card_no = #{cardNo},</if>"
			+ "<if test='discount != null'>discount = #{discount},</if>"
			+ "<if test='ticketPrice != null'>ticket_price = #{ticketPrice},</if>"
			+ "<if test='airportFee != null'>airport_fee = #{airportFee},</if>"
			+ "<if test='fuelFee != null'>fuel_fee = #{fuelFee},</if>"
			+ "<if test='ticketNo != null'>ticket_no = #{ticketNo},</if>"
			+ "</set> WHERE id = #{id}</script>")
	int updateOrderPassenger(OrderPassenger passenger);
}
