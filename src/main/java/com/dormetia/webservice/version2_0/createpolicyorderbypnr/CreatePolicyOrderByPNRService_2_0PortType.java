/*
 * Remote view of the PNR booking operation, which its binding stub implements.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

import java.rmi.RemoteException;

/**
 * Port of the 51Book createPolicyOrderByPNR operation.
 */
public interface CreatePolicyOrderByPNRService_2_0PortType extends java.rmi.Remote {

	CreatePolicyOrderByPNRReply createPolicyOrderByPNR(CreatePolicyOrderByPNRRequest request) throws RemoteException;
}
