package standin;

import java.util.Calendar;

/**
 * Stand-in for WeldeLia's policy, rate, order and auto-pay servers (namespace
 * http://policy.weldelia.cn/), which cannot be had here. Requests and replies are XML strings; an
 * error is a reply of digits only. The work is done by WeldeLiaData, because Axis reads this class's
 * bytecode for parameter names and cannot read string concatenation or lambdas.
 */
public class WeldeLiaService {

	public static final String[] NAMESPACES = { "http://policy.weldelia.cn/" };

	/** The http address of a zip package with the policies the request asks for. */
	public String getPath(String xml) {
		return WeldeLiaData.getPath(xml);
	}

	/** The ids of the policies deleted at or after the given time, joined by '^'. */
	public String getRateIdByDel(Calendar time) {
		return WeldeLiaData.getRateIdByDel(time);
	}

	/** The live policies for a route, airline and date. */
	public String getRateList(String xml) {
		return WeldeLiaData.getRateList(xml);
	}

	public String createOrderByPNR(String xml) {
		return WeldeLiaData.createOrderByPNR(xml);
	}

	public String autoPayOrder(String xml) {
		return WeldeLiaData.autoPayOrder(xml);
	}

	public String getOrderInfo(String xml) {
		return WeldeLiaData.getOrderInfo(xml);
	}

	public String getOfficeId(String xml) {
		return WeldeLiaData.getOfficeId(xml);
	}
}
