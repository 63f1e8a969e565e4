/*
 * Client stub for the rate port, forwarding getRateList's string argument to the inherited invoke
 * and casting the reply to String.
 */
package cn.weldelia.policy;

import com.ralvelor.opps.outinterface.util.RpcEncodedStub;

import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

public class WeldeLiaRateServerSoapStub extends RpcEncodedStub implements WeldeLiaRateServerSoap {

	public WeldeLiaRateServerSoapStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		super(endpointURL, service, "http://policy.weldelia.cn/");
	}

	public String getRateList(String xml) throws RemoteException {
		return (String) invoke("getRateList", xml);
	}
}
