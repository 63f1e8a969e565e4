/*
 * Calls the remote getPolicyDataByFlights operation. The constructor gives the base stub the
 * endpoint, the namespace of the request type and the classes exchanged. The single method sends a
 * request and casts the answer to the reply type.
 */
package com.dormetia.webservice.version2_0.getpolicydatabyflights;

import com.dormetia.webservice.version2_0.SecurityCredential;
import com.ralvelor.opps.outinterface.util.RpcEncodedStub;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

/**
 * Client of the 51Book getPolicyDataByFlights operation (RPC/encoded, namespace http://getpolicydatabyflights.version2_0.webservice.dormetia.com).
 */
public class GetPolicyDataByFlightsService_2_0HttpBindingStub extends RpcEncodedStub {

	public GetPolicyDataByFlightsService_2_0HttpBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		// typeQName runs inside the super call, so it must be static. PolicyData here resolves to
		// this package's subclass, not the getpolicydata one.
		super(endpointURL, service, typeQName(GetPolicyDataByFlightsRequest.class).getNamespaceURI(),
				SecurityCredential.class, GetPolicyDataByFlightsRequest.class, GetPolicyDataByFlightsReply.class, FlightNoInfo.class, PolicyData.class);
	}

	public GetPolicyDataByFlightsReply getPolicyDataByFlights(GetPolicyDataByFlightsRequest request) throws RemoteException {
		return (GetPolicyDataByFlightsReply) invoke("getPolicyDataByFlights", request);
	}
}
