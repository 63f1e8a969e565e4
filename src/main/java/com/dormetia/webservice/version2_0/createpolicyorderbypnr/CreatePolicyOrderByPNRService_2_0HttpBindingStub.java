/*
 * Typed client stub for createPolicyOrderByPNR. The constructor gives the base class the endpoint,
 * the service, a namespace and the bean classes, and the one operation passes the request bean to
 * invoke and casts the reply bean.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

import com.dormetia.webservice.version2_0.SecurityCredential;
import com.ralvelor.opps.outinterface.util.RpcEncodedStub;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

/**
 * Client of the 51Book createPolicyOrderByPNR operation (RPC/encoded, namespace http://createpolicyorderbypnr.version2_0.webservice.dormetia.com).
 */
public class CreatePolicyOrderByPNRService_2_0HttpBindingStub extends RpcEncodedStub implements CreatePolicyOrderByPNRService_2_0PortType {

	public CreatePolicyOrderByPNRService_2_0HttpBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		// The namespace is taken from the request class's type QName. The listed classes cover
		// every bean type reachable from request and reply, down to PaymentInfo inside
		// WSPolicyOrder.
		super(endpointURL, service, typeQName(CreatePolicyOrderByPNRRequest.class).getNamespaceURI(),
				SecurityCredential.class, CreatePolicyOrderByPNRRequest.class, CreatePolicyOrderByPNRReply.class, WSPolicyOrder.class, PaymentInfo.class);
	}

	public CreatePolicyOrderByPNRReply createPolicyOrderByPNR(CreatePolicyOrderByPNRRequest request) throws RemoteException {
		return (CreatePolicyOrderByPNRReply) invoke("createPolicyOrderByPNR", request);
	}
}
