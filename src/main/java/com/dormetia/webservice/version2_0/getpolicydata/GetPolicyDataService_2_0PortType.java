package com.dormetia.webservice.version2_0.getpolicydata;

import java.rmi.RemoteException;

/**
 * Port of the 51Book getPolicyData operation.
 */
public interface GetPolicyDataService_2_0PortType extends java.rmi.Remote {

	/**
	 * As a method of a Remote interface it must declare RemoteException.
	 */
	GetPolicyDataReply getPolicyData(GetPolicyDataRequest request) throws RemoteException;
}
