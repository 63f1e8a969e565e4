/*
 * Typed client stub for getPolicyData, following the same pattern as the booking stubs: the
 * namespace comes from the request class, the bean classes are listed at construction, and one
 * operation calls invoke and casts the result.
 */
package com.dormetia.webservice.version2_0.getpolicydata;

import com.dormetia.webservice.version2_0.SecurityCredential;
import com.ralvelor.opps.outinterface.util.RpcEncodedStub;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

/**
 * Client of the 51Book getPolicyData operation (RPC/encoded, namespace http://getpolicydata.version2_0.webservice.dormetia.com).
 */
public class GetPolicyDataService_2_0HttpBindingStub extends RpcEncodedStub implements GetPolicyDataService_2_0PortType {

	public GetPolicyDataService_2_0HttpBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		// Four bean classes are listed: credential, request, reply and PolicyData. PolicyData's
		// other field types are BigDecimal, Calendar, strings and primitives, none of them classes
		// of this code.
		super(endpointURL, service, typeQName(GetPolicyDataRequest.class).getNamespaceURI(),
				SecurityCredential.class, GetPolicyDataRequest.class, GetPolicyDataReply.class, PolicyData.class);
	}

	public GetPolicyDataReply getPolicyData(GetPolicyDataRequest request) throws RemoteException {
		return (GetPolicyDataReply) invoke("getPolicyData", request);
	}
}
