package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

/**
 * The 51Book createPolicyOrderByPNR service, as its locator implements it.
 */
public interface CreatePolicyOrderByPNRService_2_0 extends javax.xml.rpc.Service {
}
