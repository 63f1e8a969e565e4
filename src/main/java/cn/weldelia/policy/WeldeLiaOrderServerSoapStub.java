/*
 * Client stub for the order port. Each of its three operations forwards its string argument to the
 * inherited invoke under its own operation name and casts the result to String.
 */
package cn.weldelia.policy;

import com.ralvelor.opps.outinterface.util.RpcEncodedStub;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

public class WeldeLiaOrderServerSoapStub extends RpcEncodedStub implements WeldeLiaOrderServerSoap {

	public WeldeLiaOrderServerSoapStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		// This is the same namespace string the auto-pay, policy and rate stubs in this package
		// pass.
		super(endpointURL, service, "http://policy.weldelia.cn/");
	}

	public String createOrderByPNR(String xml) throws RemoteException {
		return (String) invoke("createOrderByPNR", xml);
	}

	public String getOrderInfo(String xml) throws RemoteException {
		return (String) invoke("getOrderInfo", xml);
	}

	public String getOfficeId(String xml) throws RemoteException {
		return (String) invoke("getOfficeId", xml);
	}
}
