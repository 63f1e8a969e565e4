/*
 * Wraps a policy-port stub, built once from an endpoint string, and passes each call straight
 * through to it. Callers need only an address, not a URL or a service object.
 */
package cn.weldelia.policy;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Calendar;

import org.apache.axis.AxisFault;

/**
 * The policy port at a given endpoint address.
 */
public class WeldeLiaPolicyServerSoapProxy implements WeldeLiaPolicyServerSoap {

	private final WeldeLiaPolicyServerSoap port;

	public WeldeLiaPolicyServerSoapProxy(String endpoint) throws MalformedURLException, AxisFault {
		// A malformed endpoint fails here with MalformedURLException before any stub exists. A
		// fresh locator is created for each proxy and given to the stub as its Service.
		port = new WeldeLiaPolicyServerSoapStub(new URL(endpoint), new WeldeLiaPolicyServerLocator());
	}

	public String getPath(String xml) throws RemoteException {
		return port.getPath(xml);
	}

	public String getRateIdByDel(Calendar time) throws RemoteException {
		return port.getRateIdByDel(time);
	}
}
