package standin;

import com.dormetia.webservice.version2_0.SecurityCredential;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.CreatePolicyOrderByPNRReply;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.CreatePolicyOrderByPNRRequest;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.PaymentInfo;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.WSPassenger;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.WSPolicyOrder;
import com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr.CreatePolicyOrderBySpecialPnrReply;
import com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr.CreatePolicyOrderBySpecialPnrRequest;
import com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr.PassengerInfo;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataReply;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataRequest;
import com.dormetia.webservice.version2_0.getpolicydata.PolicyData;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.FlightNoInfo;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.GetPolicyDataByFlightsReply;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.GetPolicyDataByFlightsRequest;
import com.dormetia.webservice.version2_0.getpolicyorderbyorderno.GetPolicyOrderByOrderNoReply;
import com.dormetia.webservice.version2_0.getpolicyorderbyorderno.GetPolicyOrderByOrderNoRequest;
import com.dormetia.webservice.version2_0.paypolicyorder.PayPolicyOrderReply;
import com.dormetia.webservice.version2_0.paypolicyorder.PayPolicyOrderRequest;
import com.dormetia.webservice.version2_0.synchronizepolicydata.ModifiedPolicyData;
import com.dormetia.webservice.version2_0.synchronizepolicydata.SynchronizePolicyDataReply;
import com.dormetia.webservice.version2_0.synchronizepolicydata.SynchronizePolicyDataRequest;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

/**
 * The data and rules behind FiftyOneBookService, the stand-in for 51Book's server: the policies of
 * 51book-policies.tsv in StandIns.dataDir (one policy a line, tab-separated, a header line naming the
 * PolicyData members plus `modified` and `state`), reread when the file changes, and the orders booked
 * since the start, kept in memory.
 */
class FiftyOneBookData {

	static final String AGENCY_CODE = "AGENCY_CODE";

	static final String SECURITY_CODE = "SECURITY_CODE";

	static final String PASSWORD = "PASSWORD";

	static final String FILE = "51book-policies.tsv";

	private static final BigDecimal HUNDRED = new BigDecimal(100);

	private final Map<String, Order> orders = new HashMap<>();

	private int ordersBooked;

	private long lastTicketNo = System.currentTimeMillis() / 1000;

	private List<Map<String, String>> policies;

	private long policiesModified;

	private static class Order {
		String orderNo;
		Map<String, String> policy;
		BigDecimal settlePrice;
		List<String> names = new ArrayList<>();
		List<String> ticketNos = new ArrayList<>();
		int status = 5;
		String tradeNo;
		String payerAccount;
	}

	synchronized GetPolicyDataReply getPolicyData(GetPolicyDataRequest request) throws Exception {
		GetPolicyDataReply reply = new GetPolicyDataReply();
		String failure = checkCredential(request.getCredential(), request.getAirline(), request.getDeparture(), request.getArrival(),
				request.getPage(), request.getRowPerPage(), request.getIsIncludeSpecialPolicy(), request.getIsBusinessUnitPolicy());
		if (failure != null) {
			reply.setReturnCode("F");
			reply.setReturnMessage(failure);
			return reply;
		}
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> policy : policies()) {
			if (live(policy) && any(request.getAirline(), policy.get("airlineCode"))
					&& onRoute(policy, request.getDeparture(), request.getArrival())) {
				found.add(policy);
			}
		}
		int rows = request.getRowPerPage();
		int from = Math.min((request.getPage() - 1) * rows, found.size());
		List<Map<String, String>> page = found.subList(from, Math.min(from + rows, found.size()));
		PolicyData[] datas = new PolicyData[page.size()];
		for (int i = 0; i < datas.length; i++) {
			datas[i] = policyData(new PolicyData(), page.get(i));
		}
		reply.setReturnCode("S");
		reply.setReturnMessage("page " + request.getPage() + ": " + datas.length + " of " + found.size() + " policies");
		reply.setPageCount((found.size() + rows - 1) / rows);
		reply.setPolicyDatasList(datas);
		return reply;
	}

	synchronized SynchronizePolicyDataReply synchronizePolicyData(SynchronizePolicyDataRequest request) throws Exception {
		SynchronizePolicyDataReply reply = new SynchronizePolicyDataReply();
		String failure = checkCredential(request.getCredential(), request.getAirline(), request.getDeparture(), request.getArrival(),
				request.getLastUpdateTime(), request.getReturnRecordCount(), request.getOutOfTownCity(), request.getPolicyId(),
				request.getIsBusinessUnitPolicy(), request.getParam1(), request.getParam2(), request.getParam3());
		String fromTime = null;
		long fromId = 0;
		try {
			fromTime = time(parse("yyyy-MM-dd HH:mm:ss", request.getLastUpdateTime()));
			fromId = Long.parseLong(request.getPolicyId());
		} catch (ParseException | NumberFormatException e) {
			failure = failure != null ? failure : "lastUpdateTime must be yyyy-MM-dd HH:mm:ss and policyId a number";
		}
		if (failure != null) {
			reply.setReturnCode("F");
			reply.setReturnMessage(failure);
			return reply;
		}
		// The changes after the cursor (modification time, id): the next page starts after the last change of this one.
		List<Map<String, String>> changes = new ArrayList<>();
		for (Map<String, String> policy : policies()) {
			int byTime = policy.get("modified").compareTo(fromTime);
			if (byTime > 0 || byTime == 0 && id(policy) > fromId) {
				changes.add(policy);
			}
		}
		changes.sort(Comparator.comparing((Map<String, String> policy) -> policy.get("modified")).thenComparingLong(FiftyOneBookData::id));
		int count = request.getReturnRecordCount();
		ModifiedPolicyData[] datas = new ModifiedPolicyData[Math.min(count, changes.size())];
		for (int i = 0; i < datas.length; i++) {
			Map<String, String> policy = changes.get(i);
			datas[i] = policyData(new ModifiedPolicyData(), policy);
			datas[i].setModifyFlag(modifyFlag(policy.get("state")));
			datas[i].setGmtModified(parse("yyyy-MM-dd HH:mm:ss", policy.get("modified")));
		}
		reply.setReturnCode("S");
		reply.setReturnMessage(datas.length + " of " + changes.size() + " changes");
		reply.setPageCount((changes.size() + count - 1) / count);
		reply.setModifiedPolicyDataList(datas);
		return reply;
	}

	synchronized GetPolicyDataByFlightsReply getPolicyDataByFlights(GetPolicyDataByFlightsRequest request) throws Exception {
		GetPolicyDataByFlightsReply reply = new GetPolicyDataByFlightsReply();
		String failure = checkCredential(request.getCredential(), request.getDeparture(), request.getArrival(), request.getDepartureDate(),
				request.getIncludeLocalPolicy(), request.getParam1(), request.getParam2());
		String date = null;
		try {
			date = date(parse("yyyy-MM-dd", request.getDepartureDate()));
		} catch (ParseException e) {
			failure = failure != null ? failure : "departureDate must be yyyy-MM-dd";
		}
		if (failure != null) {
			reply.setReturnCode("F");
			reply.setReturnMessage(failure);
			return reply;
		}
		FlightNoInfo flight = request.getFlightNoList()[0];
		String airline = blank(flight.getFlightNo()) ? "" : flight.getFlightNo().substring(0, 2);
		List<com.dormetia.webservice.version2_0.getpolicydatabyflights.PolicyData> found = new ArrayList<>();
		for (Map<String, String> policy : policies()) {
			if (live(policy) && onRoute(policy, request.getDeparture(), request.getArrival()) && any(airline, policy.get("airlineCode"))
					&& (blank(flight.getSeatClass()) || Arrays.asList(policy.get("seatClass").split("/")).contains(flight.getSeatClass()))
					&& policy.get("startDate").compareTo(date) <= 0 && policy.get("expiredDate").compareTo(date) >= 0) {
				found.add(policyData(new com.dormetia.webservice.version2_0.getpolicydatabyflights.PolicyData(), policy));
			}
		}
		reply.setReturnCode("S");
		reply.setReturnMessage(found.size() + " policies");
		reply.setPolicyDatasList(found.toArray(new com.dormetia.webservice.version2_0.getpolicydatabyflights.PolicyData[0]));
		return reply;
	}

	synchronized CreatePolicyOrderBySpecialPnrReply createPolicyOrderBySpecialPnr(CreatePolicyOrderBySpecialPnrRequest request) throws Exception {
		CreatePolicyOrderBySpecialPnrReply reply = new CreatePolicyOrderBySpecialPnrReply();
		String failure = checkCredential(request.getCredential(), request.getPnrNo(), request.getBPnrNo(), request.getPolicyId(),
				request.getParam1(), request.getParam2(), request.getParam3());
		Map<String, String> policy = livePolicy(request.getPolicyId());
		if (failure == null && policy == null) {
			failure = "no policy " + request.getPolicyId();
		}
		if (failure != null) {
			reply.setReturnCode("F");
			reply.setReturnMessage(failure);
			return reply;
		}
		// Each passenger pays the ticket price less the policy's commission, plus oil and airport fees.
		BigDecimal each = amount(request.getTicketPrice()).multiply(HUNDRED.subtract(new BigDecimal(policy.get("commision")))).divide(HUNDRED)
				.add(amount(request.getOilPrice())).add(amount(request.getBuildPrice()));
		Order order = book(policy, each.multiply(new BigDecimal(request.getPassengers().length)));
		for (PassengerInfo passenger : request.getPassengers()) {
			order.names.add(passenger.getName());
		}
		reply.setReturnCode("S");
		reply.setReturnMessage("order " + order.orderNo + " booked");
		reply.setOrder(policyOrder(order));
		return reply;
	}

	synchronized CreatePolicyOrderByPNRReply createPolicyOrderByPNR(CreatePolicyOrderByPNRRequest request) throws Exception {
		CreatePolicyOrderByPNRReply reply = new CreatePolicyOrderByPNRReply();
		String failure = checkCredential(request.getCredential(), request.getPnrNo(), request.getPolicyId(), request.getNotifiedUrl(),
				request.getPaymentReturnUrl());
		Map<String, String> policy = livePolicy(request.getPolicyId());
		if (failure == null && policy == null) {
			failure = "no policy " + request.getPolicyId();
		}
		if (failure != null) {
			reply.setReturnCode("F");
			reply.setReturnMessage(failure);
			return reply;
		}
		// Booked by PNR alone, the order has neither prices nor passengers.
		Order order = book(policy, BigDecimal.ZERO);
		reply.setReturnCode("S");
		reply.setReturnMessage("order " + order.orderNo + " booked");
		reply.setOrder(policyOrder(order));
		return reply;
	}

	synchronized PayPolicyOrderReply payPolicyOrder(PayPolicyOrderRequest request) {
		PayPolicyOrderReply reply = new PayPolicyOrderReply();
		String failure = checkCredential(request.getCredential(), request.getOrderNo(), request.getUserName(), request.getUserPassword());
		Order order = orders.get(request.getOrderNo());
		if (failure == null && !(AGENCY_CODE.equals(request.getUserName()) && PASSWORD.equals(request.getUserPassword()))) {
			failure = "wrong user name or password";
		}
		if (failure == null && order == null) {
			failure = "no order " + request.getOrderNo();
		}
		if (failure != null) {
			reply.setReturnCode("F");
			reply.setReturnMessage(failure);
			return reply;
		}
		if (order.status != 6) {
			for (int i = 0; i < order.names.size(); i++) {
				order.ticketNos.add(String.format("999-%010d", ++lastTicketNo));
			}
			order.tradeNo = "T" + order.orderNo;
			order.payerAccount = request.getUserName();
			order.status = 6;
		}
		reply.setReturnCode("S");
		reply.setReturnMessage("order " + order.orderNo + " paid and ticketed");
		reply.setOrderNo(order.orderNo);
		reply.setOrderStatus(String.valueOf(order.status));
		reply.setPaymentInfo(paymentInfo(order));
		return reply;
	}

	synchronized GetPolicyOrderByOrderNoReply getPolicyOrderByOrderNo(GetPolicyOrderByOrderNoRequest request) {
		GetPolicyOrderByOrderNoReply reply = new GetPolicyOrderByOrderNoReply();
		String failure = checkCredential(request.getCredential(), request.getSequenceNo(), request.getSequenceNoType());
		Order order = orders.get(request.getSequenceNo());
		if (failure == null && !"1".equals(request.getSequenceNoType())) {
			failure = "only sequenceNoType 1 (order number) is served";
		}
		if (failure == null && order == null) {
			failure = "no order " + request.getSequenceNo();
		}
		if (failure != null) {
			reply.setReturnCode("F");
			reply.setReturnMessage(failure);
			return reply;
		}
		WSPassenger[] passengers = new WSPassenger[order.names.size()];
		for (int i = 0; i < passengers.length; i++) {
			passengers[i] = new WSPassenger();
			passengers[i].setName(order.names.get(i));
			passengers[i].setTicketNo(i < order.ticketNos.size() ? order.ticketNos.get(i) : null);
		}
		reply.setReturnCode("S");
		reply.setReturnMessage("order " + order.orderNo);
		reply.setOrderStatus(String.valueOf(order.status));
		reply.setWsPassengerList(passengers);
		return reply;
	}

	/**
	 * Null when the credential is the agency's and its sign is the lower-case hex MD5 of the agency code,
	 * the fields (null as "") and the security code; else what is wrong.
	 */
	private static String checkCredential(SecurityCredential credential, Object... fields) {
		if (credential == null || !AGENCY_CODE.equals(credential.getAgencyCode())) {
			return "unknown agency code";
		}
		StringBuilder text = new StringBuilder(AGENCY_CODE);
		for (Object field : fields) {
			text.append(field == null ? "" : field);
		}
		text.append(SECURITY_CODE);
		try {
			String sign = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8)));
			return sign.equals(credential.getSign()) ? null : "sign mismatch";
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private Order book(Map<String, String> policy, BigDecimal settlePrice) {
		Order order = new Order();
		order.orderNo = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS%2$04d", Calendar.getInstance(), ++ordersBooked);
		order.policy = policy;
		order.settlePrice = settlePrice.setScale(2, RoundingMode.HALF_UP);
		orders.put(order.orderNo, order);
		return order;
	}

	private static WSPolicyOrder policyOrder(Order order) {
		WSPolicyOrder policyOrder = new WSPolicyOrder();
		policyOrder.setSequenceNo(order.orderNo);
		policyOrder.setCommisionInfo(order.policy.get("commision"));
		policyOrder.setPaymentInfo(paymentInfo(order));
		policyOrder.setStatus(order.status);
		return policyOrder;
	}

	private static PaymentInfo paymentInfo(Order order) {
		PaymentInfo paymentInfo = new PaymentInfo();
		paymentInfo.setSettlePrice(order.settlePrice);
		paymentInfo.setTradeNo(order.tradeNo);
		paymentInfo.setPayerAccount(order.payerAccount);
		return paymentInfo;
	}

	private Map<String, String> livePolicy(Integer id) throws Exception {
		for (Map<String, String> policy : policies()) {
			if (live(policy) && policy.get("id").equals(String.valueOf(id))) {
				return policy;
			}
		}
		return null;
	}

	/** The policies of the data file, by id; the file is reread when its modification time changes. */
	private List<Map<String, String>> policies() throws Exception {
		File file = new File(StandIns.dataDir, FILE);
		if (policies != null && file.lastModified() == policiesModified) {
			return policies;
		}
		long modified = file.lastModified();
		List<Map<String, String>> read = StandIns.readPolicies(FILE);
		for (Map<String, String> policy : read) {
			// Times and dates are kept in one format, so that they compare as text.
			policy.put("modified", time(parse("yyyy-MM-dd HH:mm:ss", policy.get("modified"))));
			for (String column : new String[] { "startDate", "expiredDate" }) {
				policy.put(column, date(parse("yyyy-MM-dd", policy.get(column))));
			}
			modifyFlag(policy.get("state"));
			policyData(new PolicyData(), policy);
		}
		read.sort(Comparator.comparingLong(FiftyOneBookData::id));
		policies = read;
		policiesModified = modified;
		return policies;
	}

	private static <T extends PolicyData> T policyData(T data, Map<String, String> policy) throws ParseException {
		data.setId(id(policy));
		data.setAirlineCode(policy.get("airlineCode"));
		data.setFlightCourse(policy.get("flightCourse"));
		data.setDepartureExclude(policy.get("departureExclude"));
		data.setArrivalExclude(policy.get("arrivalExclude"));
		data.setSeatClass(policy.get("seatClass"));
		data.setFlightNoIncluding(policy.get("flightNoIncluding"));
		data.setFlightNoExclude(policy.get("flightNoExclude"));
		data.setFlightCycle(policy.get("flightCycle"));
		data.setCommision(blank(policy.get("commision")) ? null : new BigDecimal(policy.get("commision")));
		data.setCommisionMoney(blank(policy.get("commisionMoney")) ? null : new BigDecimal(policy.get("commisionMoney")));
		data.setNeedSwitchPNR(Boolean.parseBoolean(policy.get("needSwitchPNR")));
		data.setNormalType(blank(policy.get("normalType")) ? null : Integer.valueOf(policy.get("normalType")));
		data.setBusinessUnitType(policy.get("businessUnitType"));
		data.setRouteType(policy.get("routeType"));
		data.setPolicyType(policy.get("policyType"));
		data.setWorkTime(policy.get("workTime"));
		data.setChooseOutWorkTime(policy.get("chooseOutWorkTime"));
		data.setAgencyEfficiency(policy.get("agencyEfficiency"));
		data.setPrintTicketStartDate(blank(policy.get("printTicketStartDate")) ? null : parse("yyyy-MM-dd", policy.get("printTicketStartDate")));
		data.setPrintTicketExpiredDate(blank(policy.get("printTicketExpiredDate")) ? null : parse("yyyy-MM-dd", policy.get("printTicketExpiredDate")));
		data.setStartDate(parse("yyyy-MM-dd", policy.get("startDate")));
		data.setExpiredDate(parse("yyyy-MM-dd", policy.get("expiredDate")));
		data.setComment(policy.get("comment"));
		data.setParam2(policy.get("param2"));
		return data;
	}

	private static int modifyFlag(String state) {
		int flag = Arrays.asList("new", "changed", "deleted").indexOf(state) + 1;
		if (flag == 0) {
			throw new IllegalArgumentException("state must be new, changed or deleted: " + state);
		}
		return flag;
	}

	private static boolean live(Map<String, String> policy) {
		return !"deleted".equals(policy.get("state"));
	}

	/** Whether the policy's flight course "DEP-ARR" serves the asked cities; 999 is any city, a blank city asks for any. */
	private static boolean onRoute(Map<String, String> policy, String departure, String arrival) {
		String[] course = policy.get("flightCourse").split("-");
		return (any(departure, course[0]) || "999".equals(course[0])) && (any(arrival, course[1]) || "999".equals(course[1]));
	}

	/** Whether the value matches the asked one, a blank asked value matching any. */
	private static boolean any(String asked, String value) {
		return blank(asked) || asked.equals(value);
	}

	private static boolean blank(String text) {
		return text == null || text.isBlank();
	}

	private static long id(Map<String, String> policy) {
		return Long.parseLong(policy.get("id"));
	}

	private static BigDecimal amount(String text) {
		return blank(text) ? BigDecimal.ZERO : new BigDecimal(text);
	}

	private static Calendar parse(String pattern, String text) throws ParseException {
		if (text == null) {
			throw new ParseException("no " + pattern, 0);
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(format.parse(text));
		return calendar;
	}

	private static String time(Calendar calendar) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
	}

	private static String date(Calendar calendar) {
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}
}
