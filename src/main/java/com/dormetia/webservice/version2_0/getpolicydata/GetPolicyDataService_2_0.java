package com.dormetia.webservice.version2_0.getpolicydata;

/**
 * The 51Book getPolicyData service, as its locator implements it.
 */
public interface GetPolicyDataService_2_0 extends javax.xml.rpc.Service {
}
