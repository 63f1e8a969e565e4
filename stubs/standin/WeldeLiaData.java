package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * The work of the WeldeLia stand-in (WeldeLiaService): the policies of weldelia-policies.tsv in
 * StandIns.dataDir (reread when the file changes) and the orders made since the start, kept in
 * memory.
 */
class WeldeLiaData {

	static final String POLICY_USER = "example_policy_user";

	static final String ORDER_USER = "example_order_user";

	/** Error replies: wrong user, unknown policy or order, bad request. */
	static final String WRONG_USER = "1001";

	static final String UNKNOWN = "1002";

	static final String BAD_REQUEST = "1003";

	private static final String TIME = "yyyy-MM-dd HH:mm:ss";

	/** The child elements of a package's Table record, as the data file's columns. */
	private static final String[] TABLE = { "PassengerType", "NA", "D", "RM", "XF", "WB", "WE", "RI", "AI", "C", "V", "SD", "ED", "EC", "RT",
			"WP", "SI", "ES", "YA" };

	/** The attributes of a getRateList Response and the columns they come from. */
	private static final String[][] RESPONSE = { { "PassengerType", "PassengerType" }, { "NoAirComE", "NA" }, { "Discounts", "D" },
			{ "Remark", "RM" }, { "XF", "XF" }, { "WorkTimeBegin", "WB" }, { "WorkTimeEnd", "WE" }, { "PolicyId", "RI" }, { "RateId", "AI" },
			{ "Cabin", "C" }, { "VoyageType", "V" }, { "Sdate", "SD" }, { "Edate", "ED" }, { "SP", "EC" }, { "ET", "RT" }, { "WP", "WP" },
			{ "ScityE", "SI" }, { "EcityE", "ES" }, { "AirComE", "YA" }, { "OfficeNum", "OfficeNum" } };

	private static final BigDecimal HUNDRED = new BigDecimal(100);


	private static List<Map<String, String>> policies;

	private static long loaded;

	private static final Map<String, Order> orders = new HashMap<>();

	private static int packages;

	private static int orderNumbers;

	/** Seeded from the clock, so that ticket numbers differ between runs. */
	private static long ticketNumbers = System.currentTimeMillis() / 1000;

	private static class Order {
		String pnr;
		String[] names;
		String[] tickets;
	}

	static synchronized String getPath(String xml) {
		Element request = request(xml);
		String error = check(request, POLICY_USER);
		if (error != null) {
			return error;
		}
		List<Map<String, String>> chosen = new ArrayList<>();
		String basepack = request.attributeValue("basepack");
		if ("0".equals(basepack)) {
			for (Map<String, String> policy : policies()) {
				if (!deleted(policy)) {
					chosen.add(policy);
				}
			}
		} else if ("1".equals(basepack)) {
			Date from = time(request.attributeValue("uptime"));
			if (from == null) {
				return BAD_REQUEST;
			}
			Date to = new Date(from.getTime() + 3 * 60 * 1000);
			for (Map<String, String> policy : policies()) {
				Date modified = time(policy.get("modified"));
				if (!deleted(policy) && !modified.before(from) && modified.before(to)) {
					chosen.add(policy);
				}
			}
		} else {
			return BAD_REQUEST;
		}
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("NewDataSet");
		for (Map<String, String> policy : chosen) {
			Element table = root.addElement("Table");
			for (String column : TABLE) {
				table.addElement(column).setText(policy.get(column));
			}
		}
		String name = "weldelia_policy_" + ++packages + ".zip";
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(StandIns.packageDir, name)))) {
			zip.putNextEntry(new ZipEntry("policy.xml"));
			zip.write(doc.asXML().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return StandIns.packageURL(name);
	}

	static synchronized String getRateIdByDel(Calendar time) {
		StringJoiner ids = new StringJoiner("^");
		for (Map<String, String> policy : policies()) {
			if (deleted(policy) && !time(policy.get("modified")).before(time.getTime())) {
				ids.add(policy.get("RI"));
			}
		}
		return ids.toString();
	}

	static synchronized String getRateList(String xml) {
		Element request = request(xml);
		String error = check(request, POLICY_USER);
		if (error != null) {
			return error;
		}
		String scity = request.attributeValue("scity", "");
		String ecity = request.attributeValue("ecity", "");
		String date = request.attributeValue("date", "");
		String aircome = request.attributeValue("aircome", "");
		if (scity.isEmpty() || ecity.isEmpty() || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return BAD_REQUEST;
		}
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("JIT-Policy-Response");
		for (Map<String, String> policy : policies()) {
			String airline = airline(policy);
			if (!deleted(policy) && cities(policy.get("SI")).contains(scity.toUpperCase()) && cities(policy.get("ES")).contains(ecity.toUpperCase())
					&& (aircome.isEmpty() || airline.isEmpty() || airline.equalsIgnoreCase(aircome))
					&& policy.get("SD").split("T")[0].compareTo(date) <= 0 && date.compareTo(policy.get("ED").split("T")[0]) <= 0) {
				Element response = root.addElement("Response");
				for (String[] attribute : RESPONSE) {
					response.addAttribute(attribute[0], policy.get(attribute[1]));
				}
			}
		}
		return doc.asXML();
	}

	static synchronized String createOrderByPNR(String xml) {
		Element request = request(xml);
		String error = check(request, ORDER_USER);
		if (error != null) {
			return error;
		}
		Map<String, String> policy = policy("RI", request.attributeValue("rateid"));
		if (policy == null) {
			return UNKNOWN;
		}
		// O|P|pnr^F^bigpnr|date|org|orgName|dst|dstName|flightNo^N||dep|arr|seat|discount||price|fees|count|name1@name2@
		String[] pnrInfo = request.attributeValue("PnrInfo", "").split("\\|", -1);
		if (pnrInfo.length != 19) {
			return BAD_REQUEST;
		}
		BigDecimal payMoney;
		try {
			BigDecimal price = new BigDecimal(pnrInfo[15]);
			BigDecimal fees = new BigDecimal(pnrInfo[16]);
			BigDecimal count = new BigDecimal(Integer.parseInt(pnrInfo[17]));
			BigDecimal discount = new BigDecimal(policy.get("D"));
			payMoney = price.multiply(HUNDRED.subtract(discount)).divide(HUNDRED).add(fees).multiply(count).setScale(2, RoundingMode.HALF_UP);
		} catch (NumberFormatException e) {
			return BAD_REQUEST;
		}
		Order order = new Order();
		order.pnr = request.attributeValue("pnr");
		order.names = pnrInfo[18].split("@");
		String orderNo = String.format("%1$tY%1$tm%1$td%2$05d", new Date(), ++orderNumbers);
		orders.put(orderNo, order);

		Document doc = DocumentHelper.createDocument();
		Element response = doc.addElement("JIT-OrderByPNR-Response").addElement("Response");
		response.addElement("OrderNo").setText(orderNo);
		response.addElement("PNR").setText(order.pnr);
		response.addElement("GrowDiscount").setText(policy.get("D"));
		response.addElement("PayMoney").setText(payMoney.toPlainString());
		response.addElement("Status").setText("1");
		return doc.asXML();
	}

	static synchronized String autoPayOrder(String xml) {
		Element request = request(xml);
		String error = check(request, ORDER_USER);
		if (error != null) {
			return error;
		}
		Order order = orders.get(request.attributeValue("orderno"));
		Document doc = DocumentHelper.createDocument();
		Element result = doc.addElement("JIT-AutoPay-Response").addElement("Result");
		if (order == null) {
			result.addAttribute("errMsg", "订单不存在").setText("F");
		} else if (order.tickets != null) {
			result.addAttribute("errMsg", "订单已支付").setText("F");
		} else {
			order.tickets = new String[order.names.length];
			for (int i = 0; i < order.tickets.length; i++) {
				order.tickets[i] = String.format("999-%010d", ++ticketNumbers);
			}
			result.setText("T");
		}
		return doc.asXML();
	}

	static synchronized String getOrderInfo(String xml) {
		Element request = request(xml);
		String error = check(request, ORDER_USER);
		if (error != null) {
			return error;
		}
		Order order = orders.get(request.attributeValue("orderno"));
		if (order == null) {
			return UNKNOWN;
		}
		Document doc = DocumentHelper.createDocument();
		Element response = doc.addElement("JIT-Order-Response").addElement("Response");
		response.addElement("Status").setText(order.tickets == null ? "1" : "2");
		response.addElement("PName").setText(String.join("|", order.names));
		response.addElement("TicketNo").setText(order.tickets == null ? "" : String.join("|", order.tickets));
		return doc.asXML();
	}

	static synchronized String getOfficeId(String xml) {
		Element request = request(xml);
		String error = check(request, ORDER_USER);
		if (error != null) {
			return error;
		}
		Map<String, String> policy = policy("AI", request.attributeValue("code"));
		if (policy == null) {
			return UNKNOWN;
		}
		Document doc = DocumentHelper.createDocument();
		doc.addElement("JIT-Provider-Response").setText(policy.get("OfficeNum"));
		return doc.asXML();
	}

	/** The Request element of a request, or null when the text is no such XML. */
	private static Element request(String xml) {
		try {
			return DocumentHelper.parseText(xml).getRootElement().element("Request");
		} catch (DocumentException e) {
			return null;
		}
	}

	/** The error code for a missing request or a wrong user, else null. */
	private static String check(Element request, String user) {
		if (request == null) {
			return BAD_REQUEST;
		}
		return user.equals(request.attributeValue("username")) ? null : WRONG_USER;
	}

	/** The first live policy whose column has the value, or null. */
	private static Map<String, String> policy(String column, String value) {
		for (Map<String, String> policy : policies()) {
			if (!deleted(policy) && policy.get(column).equals(value)) {
				return policy;
			}
		}
		return null;
	}

	private static boolean deleted(Map<String, String> policy) {
		return "deleted".equals(policy.get("state"));
	}

	/** The airline of a policy: YA (an airline or a flight), else NA; blank for every airline. */
	private static String airline(Map<String, String> policy) {
		String airline = policy.get("YA").isEmpty() ? policy.get("NA") : policy.get("YA");
		return airline.length() < 2 ? airline : airline.substring(0, 2);
	}

	/** The cities of a list written with '|', '/' or ','. */
	private static List<String> cities(String list) {
		return Arrays.asList(list.toUpperCase().split("[|/,]"));
	}

	/** A yyyy-MM-dd HH:mm:ss time, or null. */
	private static Date time(String text) {
		return text == null ? null : new SimpleDateFormat(TIME).parse(text, new ParsePosition(0));
	}

	/** The policies of the data file, one map from column to value each; reread when the file changes. */
	private static List<Map<String, String>> policies() {
		File file = new File(StandIns.dataDir, "weldelia-policies.tsv");
		if (policies == null || file.lastModified() != loaded) {
			loaded = file.lastModified();
			try {
				policies = StandIns.readPolicies("weldelia-policies.tsv");
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return policies;
	}
}
