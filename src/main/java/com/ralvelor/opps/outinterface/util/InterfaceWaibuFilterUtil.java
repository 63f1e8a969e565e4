package com.ralvelor.opps.outinterface.util;

import com.ralvelor.opps.outinterface.domain.InterfaceWaibuCommisionConfig;
import com.ralvelor.opps.outinterface.service.InterfaceParameterService;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.BeanUtils;

/**
 * The external (WAIBU) commission settings applied to the suppliers' policies.
 */
public class InterfaceWaibuFilterUtil {

	/** Every city, as ALL_CITY_CONFIG of source WAIBU lists it. */
	public static String getInterfaceWaibuAllCityConfig(InterfaceParameterService interfaceParameterService) {
		return interfaceParameterService.getInterfaceParameter("ALL_CITY_CONFIG", "WAIBU");
	}

	/**
	 * For each setting whose airline (blank: any), departure and arrival cities (blank or ALL: every city in
	 * allCity) cover the policy, a copy of the policy whose remark1 is that setting's commission.
	 */
	public static List<Policy> filterInterfaceWaibuCommision(Policy policy, List<InterfaceWaibuCommisionConfig> configs, String allCity) {
		// One copy per matching setting, in the settings' order: two matching settings give two
		// copies, none gives an empty list.
		List<Policy> result = new ArrayList<Policy>();
		for (InterfaceWaibuCommisionConfig config : configs) {
			// A blank airline matches any policy. Otherwise only the setting's airline is trimmed,
			// case is ignored, and a policy with a null airline never matches.
			if (!StringUtil.isNull(config.getAirline()) && !config.getAirline().trim().equalsIgnoreCase(policy.getAirline())) {
				continue;
			}
			if (!covers(config.getDepartCity(), policy.getOrg(), allCity) || !covers(config.getArrivalCity(), policy.getDst(), allCity)) {
				continue;
			}
			Policy copy = new Policy();
			// Each setting gets a fresh Policy, so setRemark1 changes neither the caller's policy
			// nor the copies already in the result.
			BeanUtils.copyProperties(policy, copy);
			copy.setRemark1(config.getCommision());
			result.add(copy);
		}
		return result;
	}

	/**
	 * True only when every city of the policy is among the setting's cities. A setting of
	 * "PEK,SHA" covers "sha" but not "SHA/CAN".
	 */
	private static boolean covers(String configCities, String policyCities, String allCity) {
		Set<String> cities = cities(StringUtil.isNull(configCities) || "ALL".equalsIgnoreCase(configCities.trim()) ? allCity : configCities);
		// On the policy side only ALL expands to allCity; a null or blank org or dst gives no city
		// and is never covered.
		Set<String> wanted = cities("ALL".equalsIgnoreCase(StringUtil.nullToSpace(policyCities).trim()) ? allCity : policyCities);
		return !wanted.isEmpty() && cities.containsAll(wanted);
	}

	private static Set<String> cities(String list) {
		// Upper-cased and split on runs of commas, slashes, bars and whitespace, so " pek/ sha"
		// gives {"", PEK, SHA}; the empty token from a leading separator is removed next.
		Set<String> cities = new HashSet<String>(Arrays.asList(StringUtil.nullToSpace(list).toUpperCase().split("[,/|\\s]+")));
		cities.remove("");
		return cities;
	}
}
