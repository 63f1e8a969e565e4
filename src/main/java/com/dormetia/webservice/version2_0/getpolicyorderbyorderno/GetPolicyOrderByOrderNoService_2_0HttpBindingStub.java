/*
 * Calls the remote getPolicyOrderByOrderNo operation. The constructor gives the base stub the
 * endpoint, the namespace of the request type and the classes exchanged. getPolicyOrderByOrderNo
 * sends a request and casts the result to the reply type.
 */
package com.dormetia.webservice.version2_0.getpolicyorderbyorderno;

import com.dormetia.webservice.version2_0.SecurityCredential;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.WSPassenger;
import com.ralvelor.opps.outinterface.util.RpcEncodedStub;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

/**
 * Client of the 51Book getPolicyOrderByOrderNo operation (RPC/encoded, namespace http://getpolicyorderbyorderno.version2_0.webservice.dormetia.com).
 */
public class GetPolicyOrderByOrderNoService_2_0HttpBindingStub extends RpcEncodedStub {

	public GetPolicyOrderByOrderNoService_2_0HttpBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		// WSPassenger is listed because the reply's passenger array holds it. typeQName must be
		// static, since a super call allows nothing else.
		super(endpointURL, service, typeQName(GetPolicyOrderByOrderNoRequest.class).getNamespaceURI(),
				SecurityCredential.class, GetPolicyOrderByOrderNoRequest.class, GetPolicyOrderByOrderNoReply.class, WSPassenger.class);
	}

	public GetPolicyOrderByOrderNoReply getPolicyOrderByOrderNo(GetPolicyOrderByOrderNoRequest request) throws RemoteException {
		return (GetPolicyOrderByOrderNoReply) invoke("getPolicyOrderByOrderNo", request);
	}
}
