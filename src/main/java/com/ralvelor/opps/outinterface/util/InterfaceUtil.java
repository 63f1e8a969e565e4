package com.ralvelor.opps.outinterface.util;

import com.ralvelor.opps.policy.domain.Policy;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The registered policy sources, and the commission that the platform keeps of a supplier's policy.
 */
public class InterfaceUtil {

	/** Source code to display name. */
	public static final Map<String, String> policySourceMap = new LinkedHashMap<String, String>();

	static {
		// The LinkedHashMap keeps this insertion order, so anything iterating the map sees
		// WELDELIA before 51BOOK.
		policySourceMap.put("WELDELIA", "WeldeLia");
		policySourceMap.put("51BOOK", "51Book");
	}

	/**
	 * Stores the text as given: no parsing, trimming or rounding of the commission happens here.
	 */
	public static void setPolicyCommision(Policy policy, String commision) {
		policy.setCommision(commision);
	}

	public static String getPolicyCommision(Policy policy) {
		return policy.getCommision();
	}
}
