/*
 * Client stub for the policy port. getPath sends a string and getRateIdByDel sends a Calendar, and
 * both cast the inherited invoke's result to String.
 */
package cn.weldelia.policy;

import com.ralvelor.opps.outinterface.util.RpcEncodedStub;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Calendar;

import org.apache.axis.AxisFault;

public class WeldeLiaPolicyServerSoapStub extends RpcEncodedStub implements WeldeLiaPolicyServerSoap {

	public WeldeLiaPolicyServerSoapStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		super(endpointURL, service, "http://policy.weldelia.cn/");
	}

	public String getPath(String xml) throws RemoteException {
		return (String) invoke("getPath", xml);
	}

	/**
	 * A null reply casts to null, but a reply that is not a String throws ClassCastException here
	 * rather than RemoteException.
	 */
	public String getRateIdByDel(Calendar time) throws RemoteException {
		return (String) invoke("getRateIdByDel", time);
	}
}
