/*
 * Reads and writes policy rows through MyBatis annotations, and each #{...} names a Policy
 * property, so renaming a property breaks its statement. The insert writes all thirty non-id
 * columns, nulls included. The update writes only the non-null ones, so a field left null keeps
 * its stored value and updatePolicy cannot clear a column. invalidPolicyByOutPolicyId wraps both
 * sides in commas: with outPolicyId "30003,30006," the list becomes ",30003,30006,", and a row
 * whose out_policy_id is 30006 is found as ",30006,". Without the trailing comma the last id would
 * not match. Rows of another agent or source are not touched.
 */
package com.ralvelor.opps.policy.dao;

import com.ralvelor.opps.policy.domain.Policy;

import java.util.Map;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * The policies of the platform.
 */
public interface PolicyDao {

	/**
	 * Writes every column but id. Through useGeneratedKeys with keyProperty id, it puts the
	 * database's generated key into the given Policy's id, so the caller reads getId() on the same
	 * object after the call. The int returned is the inserted row count, not the key.
	 */
	@Insert("INSERT INTO policy (policy_source, agent_id, status, add_by, publish_by, is_suspend, "
			+ "policy_type, airline, flight, org, dst, route_type, "
			+ "seat_class, weekdays, start_date, end_date, ticket_start_date, ticket_end_date, "
			+ "ticket_type, auto_ticket, ticket_cost, auth_office, out_policy_id, out_policy_no, "
			+ "out_policy_comm, out_policy_memo, out_work_time, out_cancel_time, commision, remark1) "
			+ "VALUES (#{policySource}, #{agentId}, #{status}, #{addBy}, #{publishBy}, #{isSuspend}, "
			+ "#{policyType}, #{airline}, #{flight}, #{org}, #{dst}, #{routeType}, "
			+ "#{seatClass}, #{weekdays}, #{startDate}, #{endDate}, #{ticketStartDate}, #{ticketEndDate}, "
			+ "#{ticketType}, #{autoTicket}, #{ticketCost}, #{authOffice}, #{outPolicyId}, #{outPolicyNo}, "
			+ "#{outPolicyComm}, #{outPolicyMemo}, #{outWorkTime}, #{outCancelTime}, #{commision}, #{remark1})")
	@Options(useGeneratedKeys = true, keyProperty = "id")
	int insertPolicy(Policy policy);

	/**
	 * Gives the row with that id as a Policy, or null when no row has it; SELECT * leaves the
	 * column-to-property mapping to the MyBatis configuration.
	 */
	@Select("SELECT * FROM policy WHERE id = #{id}")
	Policy detailPolicy(Integer id);

	/** Writes the non-null fields of the policy with that id. */
	@Update("<script>UPDATE policy <set>"
			+ "<if test='policySource != null'>policy_source = #{policySource},</if>"
			+ "<if test='agentId != null'>agent_id = #{agentId},</if>"
			+ "<if test='status != null'>status = #{status},</if>"
			+ "<if test='addBy != null'>add_by = #{addBy},</if>"
			+ "<if test='publishBy != null'>publish_by = #{publishBy},</if>"
			+ "<if test='isSuspend != null'>is_suspend = #{isSuspend},</if>"
			+ "<if test='policyType != null'>policy_type = #{policyType},</if>"
			+ "<if test='airline != null'>airline = #{airline},</if>"
			+ "<if test='flight != null'>flight = #{flight},</if>"
			+ "<if test='org != null'>org = #{org},</if>"
			+ "<if test='dst != null'>dst = #{dst},</if>"
			+ "<if test='routeType != null'>route_type = #{routeType},</if>"
			+ "<if test='seatClass != null'>seat_class = #{seatClass},</if>"
			+ "<if test='weekdays != null'>weekdays = #{weekdays},</if>"
			+ "<if test='startDate != null'>start_date = #{startDate},</if>"
			+ "<if test='endDate != null'>end_date = #{endDate},</if>"
			+ "<if test='ticketStartDate != null'>ticket_start_date = #{ticketStartDate},</if>"
			+ "<if test='ticketEndDate != null'>ticket_end_date = #{ticketEndDate},</if>"
			+ "<if test='ticketType != null'>ticket_type = #{ticketType},</if>"
			+ "<if test='autoTicket != null'>auto_ticket = #{autoTicket},</if>"
			+ "<if test='ticketCost != null'>ticket_cost = #{ticketCost},</if>"
			+ "<if test='authOffice != null'>auth_office = #{authOffice},</if>"
			+ "<if test='outPolicyId != null'>out_policy_id = #{outPolicyId},</if>"
			+ "<if test='outPolicyNo != null'>out_policy_no = #{outPolicyNo},</if>"
			+ "<if test='outPolicyComm != null'>out_policy_comm = #{outPolicyComm},</if>"
			+ "<if test='outPolicyMemo != null'>out_policy_memo = #{outPolicyMemo},</if>"
			+ "<if test='outWorkTime != null'>out_work_time = #{outWorkTime},</if>"
			+ "<if test='outCancelTime != null'>out_cancel_time = #{outCancelTime},</if>"
			+ "<if test='commision != null'>commision = #{commision},</if>"
			+ "<if test='remark1 != null'>remark1 = #{remark1},</if>"
			+ "</set> WHERE id = #{id}</script>")
	int updatePolicy(Policy policy);

	/**
	 * Sets status 03 on the policies of agent policyAgentId and source policySource whose outPolicyId is in
	 * outPolicyId, a list of ids each followed by a comma.
	 */
	@Update("UPDATE policy SET status = '03' WHERE agent_id = #{policyAgentId} AND policy_source = #{policySource} "
			+ "AND LOCATE(CONCAT(',', out_policy_id, ','), CONCAT(',', #{outPolicyId})) > 0")
	int invalidPolicyByOutPolicyId(Map<String, String> updateMap);
}
