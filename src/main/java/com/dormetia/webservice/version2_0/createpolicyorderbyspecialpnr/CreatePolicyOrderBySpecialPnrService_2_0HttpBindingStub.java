/*
 * Typed client stub for createPolicyOrderBySpecialPnr, built like the plain PNR stub but
 * implementing no port interface, so callers hold this class directly.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr;

import com.dormetia.webservice.version2_0.SecurityCredential;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.PaymentInfo;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.WSPolicyOrder;
import com.ralvelor.opps.outinterface.util.RpcEncodedStub;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

/**
 * Client of the 51Book createPolicyOrderBySpecialPnr operation (RPC/encoded, namespace http://createpolicyorderbyspecialpnr.version2_0.webservice.dormetia.com).
 */
public class CreatePolicyOrderBySpecialPnrService_2_0HttpBindingStub extends RpcEncodedStub {

	public CreatePolicyOrderBySpecialPnrService_2_0HttpBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		// The bean list adds PassengerInfo and SegmentInfo, the array element types of the
		// request, to the order and payment beans of the reply. The namespace again comes from the
		// request class.
		super(endpointURL, service, typeQName(CreatePolicyOrderBySpecialPnrRequest.class).getNamespaceURI(),
				SecurityCredential.class, CreatePolicyOrderBySpecialPnrRequest.class, CreatePolicyOrderBySpecialPnrReply.class, PassengerInfo.class, SegmentInfo.class, WSPolicyOrder.class, PaymentInfo.class);
	}

	public CreatePolicyOrderBySpecialPnrReply createPolicyOrderBySpecialPnr(CreatePolicyOrderBySpecialPnrRequest request) throws RemoteException {
		// Casts the reply to the special reply bean; a null result stays null.
		return (CreatePolicyOrderBySpecialPnrReply) invoke("createPolicyOrderBySpecialPnr", request);
	}
}
