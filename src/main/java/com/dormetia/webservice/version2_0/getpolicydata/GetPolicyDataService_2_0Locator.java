/*
 * JAX-RPC client locator for one SOAP port: it keeps an editable endpoint address and WSDD port
 * name and builds a binding stub from them on each request. The named getter converts the stored
 * address to a URL and delegates to its URL overload, while getPort lets generic callers select
 * the port by interface or by QName. Stubs already handed out keep the address they were built
 * with, because each call reads the fields anew.
 */
package com.dormetia.webservice.version2_0.getpolicydata;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class GetPolicyDataService_2_0Locator extends Service implements GetPolicyDataService_2_0 {

    public GetPolicyDataService_2_0Locator() {
    }


    public GetPolicyDataService_2_0Locator(EngineConfiguration config) {
        super(config);
    }

    public GetPolicyDataService_2_0Locator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for GetPolicyDataService_2_0HttpPort
    private String GetPolicyDataService_2_0HttpPort_address = "http://net.dormetia.com:8000/dormetia/service/getPolicyDataService2.0";

    public String getGetPolicyDataService_2_0HttpPortAddress() {
        return GetPolicyDataService_2_0HttpPort_address;
    }

    // The WSDD service name defaults to the port name.
    private String GetPolicyDataService_2_0HttpPortWSDDServiceName = "GetPolicyDataService_2_0HttpPort";

    public String getGetPolicyDataService_2_0HttpPortWSDDServiceName() {
        return GetPolicyDataService_2_0HttpPortWSDDServiceName;
    }

    public void setGetPolicyDataService_2_0HttpPortWSDDServiceName(String name) {
        GetPolicyDataService_2_0HttpPortWSDDServiceName = name;
    }

    public GetPolicyDataService_2_0PortType getGetPolicyDataService_2_0HttpPort() throws ServiceException {
        URL endpoint;
        try {
            // Parsing happens here rather than in the setter, so an invalid address surfaces only
            // when a stub is requested, wrapped in ServiceException.
            endpoint = new URL(GetPolicyDataService_2_0HttpPort_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getGetPolicyDataService_2_0HttpPort(endpoint);
    }

    /**
     * An AxisFault while building the stub yields null, not an exception, unlike getPort(Class),
     * which wraps the same failure.
     */
    public GetPolicyDataService_2_0PortType getGetPolicyDataService_2_0HttpPort(URL portAddress)
            throws ServiceException {
        try {
            GetPolicyDataService_2_0HttpBindingStub _stub = new GetPolicyDataService_2_0HttpBindingStub(
                    portAddress, this);
            // Takes the current WSDD name, which defaults to the port's local name unless
            // setGetPolicyDataService_2_0HttpPortWSDDServiceName changed it.
            _stub.setPortName(getGetPolicyDataService_2_0HttpPortWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            return null;
        }
    }

    public void setGetPolicyDataService_2_0HttpPortEndpointAddress(String address) {
        GetPolicyDataService_2_0HttpPort_address = address;
    }


    // Throws ServiceException when no stub implements the given interface.
    @SuppressWarnings("unchecked")
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Matches the port interface or any subtype of it. A null argument throws
            // NullPointerException inside isAssignableFrom, and the catch below rewraps it.
            if (GetPolicyDataService_2_0PortType.class.isAssignableFrom(serviceEndpointInterface)) {
                GetPolicyDataService_2_0HttpBindingStub _stub = new GetPolicyDataService_2_0HttpBindingStub(
                        new URL(GetPolicyDataService_2_0HttpPort_address), this);
                _stub.setPortName(getGetPolicyDataService_2_0HttpPortWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Every error here, from URL parsing to stub creation, becomes a ServiceException, so
            // this method either yields a stub or throws.
            throw new ServiceException(t);
        }
        throw new ServiceException(
                "There is no stub implementation for the interface:  " + (serviceEndpointInterface == null
                        ? "null"
                        : serviceEndpointInterface.getName()));
    }

    @SuppressWarnings("unchecked")
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        // A null QName leaves only the interface to decide.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // The namespace is not checked, so only the local part must match. When it does, the
        // interface argument plays no part.
        if ("GetPolicyDataService_2_0HttpPort".equals(inputPortName)) {
            return getGetPolicyDataService_2_0HttpPort();
        }
        else  {
            // For an unrecognised name the stub is chosen by interface and then given the caller's
            // full QName. The cast holds because getPort(Class) returns only Stub instances or
            // throws.
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("http://getpolicydata.version2_0.webservice.dormetia.com", "GetPolicyDataService_2_0");
    }

    private HashSet ports = null;

    @SuppressWarnings("unchecked")
    public Iterator getPorts() {
        // Created on first use and kept for later calls. The single entry shares its namespace
        // with getServiceName.
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("http://getpolicydata.version2_0.webservice.dormetia.com", "GetPolicyDataService_2_0HttpPort"));
        }
        return ports.iterator();
    }

    public void setEndpointAddress(String portName, String address) throws ServiceException {
        
// Case-sensitive and exact. Null or any other port name ends in a ServiceException.
if ("GetPolicyDataService_2_0HttpPort".equals(portName)) {
            setGetPolicyDataService_2_0HttpPortEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    public void setEndpointAddress(QName portName, String address) throws ServiceException {
        // Only the local part is passed on, and a null portName throws NullPointerException before
        // any check.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
