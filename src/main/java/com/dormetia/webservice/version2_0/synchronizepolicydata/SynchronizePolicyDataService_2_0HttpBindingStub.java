/*
 * Calls the remote synchronizePolicyData operation. The constructor gives the base stub the
 * endpoint, the namespace of the request type and the classes exchanged. synchronizePolicyData
 * sends a request and casts the answer to the reply type.
 */
package com.dormetia.webservice.version2_0.synchronizepolicydata;

import com.dormetia.webservice.version2_0.SecurityCredential;
import com.ralvelor.opps.outinterface.util.RpcEncodedStub;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

/**
 * Client of the 51Book synchronizePolicyData operation (RPC/encoded, namespace http://synchronizepolicydata.version2_0.webservice.dormetia.com).
 */
public class SynchronizePolicyDataService_2_0HttpBindingStub extends RpcEncodedStub {

	public SynchronizePolicyDataService_2_0HttpBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		// ModifiedPolicyData is listed because the reply's array holds it.
		super(endpointURL, service, typeQName(SynchronizePolicyDataRequest.class).getNamespaceURI(),
				SecurityCredential.class, SynchronizePolicyDataRequest.class, SynchronizePolicyDataReply.class, ModifiedPolicyData.class);
	}

	public SynchronizePolicyDataReply synchronizePolicyData(SynchronizePolicyDataRequest request) throws RemoteException {
		// Remote failures come out as RemoteException.
		return (SynchronizePolicyDataReply) invoke("synchronizePolicyData", request);
	}
}
