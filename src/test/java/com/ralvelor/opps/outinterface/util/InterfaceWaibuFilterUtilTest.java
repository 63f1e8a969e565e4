/*
 * Checks InterfaceWaibuFilterUtil.filterInterfaceWaibuCommision, which turns one policy and a list
 * of commission configs into a list of copies of the policy. The list gets one copy for each
 * config that covers the policy's airline, origin and destinations, and each copy carries that
 * config's commission in remark1. "ALL" on either side is read against the city list passed last.
 */
package com.ralvelor.opps.outinterface.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvelor.opps.outinterface.domain.InterfaceWaibuCommisionConfig;
import com.ralvelor.opps.policy.domain.Policy;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class InterfaceWaibuFilterUtilTest {

	private static final String ALL_CITY = "PEK,SHA,CAN,SZX";

	private static InterfaceWaibuCommisionConfig config(String airline, String departCity, String arrivalCity, String commision) {
		InterfaceWaibuCommisionConfig config = new InterfaceWaibuCommisionConfig();
		config.setAirline(airline);
		config.setDepartCity(departCity);
		config.setArrivalCity(arrivalCity);
		config.setCommision(commision);
		return config;
	}

	private static Policy policy(String airline, String org, String dst) {
		Policy policy = new Policy();
		policy.setOutPolicyId("30001");
		policy.setAirline(airline);
		policy.setOrg(org);
		policy.setDst(dst);
		return policy;
	}

	@Test
	public void eachCoveringConfigGivesACopyWithItsCommission() {
		Policy policy = policy("CA", "PEK", "SHA,CAN");
		// Of the five configs, the first (any airline, any origin, ALL arrivals) and the second
		// (CA, PEK/SZX, SHA,CAN) cover CA from PEK to SHA,CAN. MU misses the airline, SZX misses
		// PEK, and SHA alone misses CAN, so two copies come back in config order.
		List<Policy> copies = InterfaceWaibuFilterUtil.filterInterfaceWaibuCommision(policy, Arrays.asList(config("", "", "ALL", "1"),
				config("CA", "PEK/SZX", "SHA,CAN", "0.5"), config("MU", "", "", "2"), config("CA", "SZX", "", "3"), config("CA", "", "SHA", "4")),
				ALL_CITY);

		assertEquals(2, copies.size());
		assertEquals("1", copies.get(0).getRemark1());
		assertEquals("0.5", copies.get(1).getRemark1());
		assertEquals("30001", copies.get(1).getOutPolicyId());
		// The input policy keeps a null remark1, so commissions land only on the copies.
		assertEquals(null, policy.getRemark1());
	}

	@Test
	public void allCitiesMeansTheConfiguredCityList() {
		// An ALL origin is covered by a blank config city but not by PEK,SHA, which lacks CAN and
		// SZX of ALL_CITY; a config origin of ALL does not cover CTU, which is outside that list.
		assertEquals(1, InterfaceWaibuFilterUtil.filterInterfaceWaibuCommision(policy("CA", "ALL", "PEK"), Arrays.asList(config("", "", "", "1")),
				ALL_CITY).size());
		assertTrue(InterfaceWaibuFilterUtil.filterInterfaceWaibuCommision(policy("CA", "ALL", "PEK"), Arrays.asList(config("", "PEK,SHA", "", "1")),
				ALL_CITY).isEmpty());
		assertTrue(InterfaceWaibuFilterUtil.filterInterfaceWaibuCommision(policy("CA", "CTU", "PEK"), Arrays.asList(config("", "ALL", "", "1")),
				ALL_CITY).isEmpty());
	}
}
