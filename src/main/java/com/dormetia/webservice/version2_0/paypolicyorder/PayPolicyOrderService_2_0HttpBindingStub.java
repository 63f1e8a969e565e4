/*
 * Calls the remote payPolicyOrder operation. The constructor gives the base stub the endpoint, the
 * namespace of the request type and the classes exchanged. payPolicyOrder sends the request and
 * casts the answer to PayPolicyOrderReply.
 */
package com.dormetia.webservice.version2_0.paypolicyorder;

import com.dormetia.webservice.version2_0.SecurityCredential;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.PaymentInfo;
import com.ralvelor.opps.outinterface.util.RpcEncodedStub;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

/**
 * Client of the 51Book payPolicyOrder operation (RPC/encoded, namespace http://paypolicyorder.version2_0.webservice.dormetia.com).
 */
public class PayPolicyOrderService_2_0HttpBindingStub extends RpcEncodedStub {

	public PayPolicyOrderService_2_0HttpBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		// PaymentInfo is listed because the reply holds one.
		super(endpointURL, service, typeQName(PayPolicyOrderRequest.class).getNamespaceURI(),
				SecurityCredential.class, PayPolicyOrderRequest.class, PayPolicyOrderReply.class, PaymentInfo.class);
	}

	public PayPolicyOrderReply payPolicyOrder(PayPolicyOrderRequest request) throws RemoteException {
		// The cast throws ClassCastException if invoke returns another type.
		return (PayPolicyOrderReply) invoke("payPolicyOrder", request);
	}
}
