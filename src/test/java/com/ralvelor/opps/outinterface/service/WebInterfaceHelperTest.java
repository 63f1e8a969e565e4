/*
 * Drives WebInterfaceHelper against a loaded Spring context through an order's life with each
 * supplier. placeOrder seeds a policy, an order head, one flight and two passengers through the
 * inherited jdbc helper. It then loads the order with OrderHeadMapper, asks the helper to create
 * it with the supplier and keeps the returned map in createResult. The tests then pay for and
 * query the order, or check why creation or payment failed, by reading order_head, policy and
 * interface_loginfo rows after each call. The two supplier beans' auto-pay switches are shared
 * state that only the paying tests turn on.
 */
package com.ralvelor.opps.outinterface.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvelor.opps.StandInTestSupport;
import com.ralvelor.opps.agent.dao.OrderHeadMapper;
import com.ralvelor.opps.agent.domain.OrderHead;
import com.ralvelor.opps.domain.PNR;
import com.ralvelor.opps.policy.domain.Policy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class WebInterfaceHelperTest extends StandInTestSupport {

	@Autowired
	private WebInterfaceHelper helper;

	@Autowired
	private OrderHeadMapper orderHeadMapper;

	@Autowired
	private WeldeLiaWebInterfaceImpl weldelia;

	@Autowired
	private W51BookWebInterfaceImpl w51Book;

	/**
	 * Result of the last helper.createOrder call made in placeOrder; each placement overwrites it,
	 * so read it before placing the next order.
	 */
	private Map<String, String> createResult;

	/**
	 * Runs after every test, so a switch turned on for paying never carries over into a test that
	 * expects payment to be refused.
	 */
	@After
	public void switchAutoPayOff() {
		weldelia.setAutoPaySwitch(false);
		w51Book.setAutoPaySwitch(false);
	}

	/**
	 * Places an order of two passengers on the supplier's policy, 1130 + 50 + 120 each; the supplier asks
	 * 2 × (1130 × (100 − 6.5)% + 170) = 2453.10 for it.
	 */
	private OrderHead placeOrder(String source, String outPolicyId, String org, String bigPnr, String orderSum) {
		jdbc.update("INSERT INTO policy (policy_source, status, out_policy_id, out_policy_comm) VALUES (?, '02', ?, '6.5')", source, outPolicyId);
		// MAX(id) picks the row just inserted, which holds only while nothing else inserts into
		// these tables during the test.
		Integer policyId = jdbc.queryForObject("SELECT MAX(id) FROM policy", Integer.class);
		jdbc.update("INSERT INTO order_head (policy_id, pnr, big_pnr, person_num, order_sum, status) VALUES (?, 'HX4K2M', ?, 2, ?, '01')",
				policyId, bigPnr, orderSum);
		Integer orderId = jdbc.queryForObject("SELECT MAX(id) FROM order_head", Integer.class);
		jdbc.update("INSERT INTO order_flight (order_id, flight_no, flight_date, org, dst, depart_time, arrive_time, seat_class) "
				+ "VALUES (?, 'CA1301', '2026-12-20', ?, 'PEK', '0800', '1130', 'Y')", orderId, org);
		for (String name : new String[] { "张三", "李四" }) {
			jdbc.update("INSERT INTO order_passenger (order_id, passenger_name, card_no, discount, ticket_price, airport_fee, fuel_fee) "
					+ "VALUES (?, ?, '110101199001011234', '1.00', '1130', '50', '120')", orderId, name);
		}
		OrderHead order = orderHeadMapper.detailOrderHead(orderId);
		createResult = helper.createOrder(order);
		return order;
	}

	private Map<String, Object> row(String table, Integer id) {
		// Returns the whole row as a column map; queryForMap throws unless exactly one row has the
		// id.
		return jdbc.queryForMap("SELECT * FROM " + table + " WHERE id = ?", id);
	}

	private void placePayAndQuery(String source, String outPolicyId, String bigPnr) throws Exception {
		// A sum of 2460 is 6.90 above the supplier's 2453.10 and is accepted, unlike the 2500 of
		// the invalidation test.
		OrderHead order = placeOrder(source, outPolicyId, "SZX", bigPnr, "2460");
		Map<String, Object> placed = row("order_head", order.getId());
		assertNotNull(placed.get("out_order_no"));
		assertEquals("2453.10", placed.get("out_order_sum"));
		// remark1 is expected to carry the commission the policy was seeded with as
		// out_policy_comm.
		assertEquals("6.5", placed.get("remark1"));
		assertNotNull(placed.get("out_order_status"));

		// Both switches go on because the helper refuses payment while the switch is off, as
		// paymentIsRefusedWithTheSwitchOffOrBySupplier shows.
		weldelia.setAutoPaySwitch(true);
		w51Book.setAutoPaySwitch(true);
		assertEquals("S", helper.paymentOrder(order, null).get("resultCode"));
		// Payment leaves status 04; querying the detail then moves it to 05 once the supplier
		// reports status 2.
		assertEquals("04", row("order_head", order.getId()).get("status"));
		assertNotNull(row("order_head", order.getId()).get("payment_date"));

		OrderHead detail = helper.queryOrderDetail(order);
		assertEquals("2", detail.getOutOrderStatus());
		assertEquals("05", row("order_head", order.getId()).get("status"));
		List<String> tickets = jdbc.queryForList("SELECT ticket_no FROM order_passenger WHERE order_id = ? ORDER BY id", String.class, order.getId());
		assertEquals(2, tickets.size());
		for (String ticket : tickets) {
			// Each passenger's stored ticket number must be thirteen digits followed by a slash.
			assertTrue(ticket, ticket.matches("\\d{13}/"));
		}
	}

	@Test
	public void weldeliaOrderIsPlacedPaidAndTicketed() throws Exception {
		placePayAndQuery("WELDELIA", "30001", null);
	}

	@Test
	public void w51BookOrderIsPlacedPaidAndTicketed() throws Exception {
		// This supplier needs the big PNR; the same order without one fails in
		// ordersTheSupplierCannotTakeFailBeforeAnyCall.
		placePayAndQuery("51BOOK", "9078027", "NX8P2Q");
	}

	@Test
	public void anOrderSumOutsideThePriceConfigInvalidatesThePolicy() {
		// With 2500 the gap to 2453.10 is 46.90, so no supplier order number is stored, the order
		// is marked 99, its policy is set to 03 and the mismatch is logged with both sums.
		OrderHead order = placeOrder("WELDELIA", "30001", "SZX", null, "2500");

		assertNull(row("order_head", order.getId()).get("out_order_no"));
		assertEquals("99", row("order_head", order.getId()).get("status"));
		assertEquals("03", row("policy", order.getPolicyId()).get("status"));
		assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM interface_loginfo WHERE object_id = ? AND content LIKE '%[2453.10], 网赢[2500]'",
				Integer.class, order.getId()));
	}

	@Test
	public void ordersTheSupplierCannotTakeFailBeforeAnyCall() {
		OrderHead unknownAirport = placeOrder("WELDELIA", "30001", "XXX", null, "2460");
		// An origin with no known airport name fails at the name lookup, before any supplier call.
		assertEquals("获取订单航班出发、抵达中文名失败！", createResult.get("resultMsg"));
		OrderHead noBigPnr = placeOrder("51BOOK", "9078027", "SZX", null, "2460");
		// Checked right after placement, since the next placeOrder would replace createResult.
		assertEquals("F", createResult.get("resultCode"));

		for (OrderHead order : Arrays.asList(unknownAirport, noBigPnr)) {
			assertNull(row("order_head", order.getId()).get("out_order_no"));
			assertEquals("01", row("order_head", order.getId()).get("status"));
		}
		// Only the big-PNR failure leaves a log row; the airport failure leaves none, so the whole
		// table holds exactly one.
		assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM interface_loginfo WHERE content LIKE '%PNR大编码为null%'", Integer.class));
		assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM interface_loginfo", Integer.class));
	}

	@Test
	public void paymentIsRefusedWithTheSwitchOffOrBySupplier() throws Exception {
		OrderHead order = placeOrder("51BOOK", "9078027", "SZX", "NX8P2Q", "2460");

		// Relies on @After having left the switch off; the status still turns 21 although nothing
		// is paid.
		Map<String, String> off = helper.paymentOrder(order, null);
		assertEquals("F", off.get("resultCode"));
		assertEquals("未开启自动支付！", off.get("resultMsg"));
		assertEquals("21", row("order_head", order.getId()).get("status"));

		w51Book.setAutoPaySwitch(true);
		// Puts the order back to 01 with the out order number 1, which the supplier is expected to
		// reject, so the refusal must come from the supplier with a message unlike the switch-off
		// one.
		jdbc.update("UPDATE order_head SET status = '01', out_order_no = '1' WHERE id = ?", order.getId());
		Map<String, String> refused = helper.paymentOrder(order, null);
		assertEquals("F", refused.get("resultCode"));
		assertTrue(refused.get("resultMsg"), !"未开启自动支付！".equals(refused.get("resultMsg")));
		assertEquals("21", row("order_head", order.getId()).get("status"));
	}

	@Test
	public void thePoliciesComeBackWhenThePnrLookupFails() {
		Policy policy = new Policy();
		policy.setPolicySource("WELDELIA");
		// A blank PNR makes the lookup fail, and the helper hands back a list equal to the one it
		// was given.
		assertEquals(Arrays.asList(policy), helper.getPolicyListByPNR(new PNR(), Arrays.asList(policy)));
	}
}
