package com.dormetia.webservice.version2_0.getpolicydatabyflights;

/**
 * A policy in a getPolicyDataByFlights reply: the same data as a getPolicyData policy, in this service's namespace.
 */
public class PolicyData extends com.dormetia.webservice.version2_0.getpolicydata.PolicyData {
}
