/*
 * Client-side JAX-RPC locator for a single SOAP port that turns a stored endpoint address and port
 * name into binding stubs tied to this Service instance. The no-argument getter parses the current
 * address and hands the URL to the URL overload, while the generic getPort methods serve callers
 * that choose a port by interface or by QName. Every call builds a new stub from the field values
 * at that moment, so changing the address or port name affects only stubs created afterwards.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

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

public class CreatePolicyOrderByPNRService_2_0Locator extends Service implements CreatePolicyOrderByPNRService_2_0 {

    public CreatePolicyOrderByPNRService_2_0Locator() {
    }


    public CreatePolicyOrderByPNRService_2_0Locator(EngineConfiguration config) {
        super(config);
    }

    public CreatePolicyOrderByPNRService_2_0Locator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for CreatePolicyOrderByPNRService_2_0HttpPort
    private String CreatePolicyOrderByPNRService_2_0HttpPort_address = "http://net.dormetia.com:8000/dormetia/service/createPolicyOrderByPNRService2.0";

    public String getCreatePolicyOrderByPNRService_2_0HttpPortAddress() {
        return CreatePolicyOrderByPNRService_2_0HttpPort_address;
    }

    // The WSDD service name defaults to the port name.
    private String CreatePolicyOrderByPNRService_2_0HttpPortWSDDServiceName = "CreatePolicyOrderByPNRService_2_0HttpPort";

    public String getCreatePolicyOrderByPNRService_2_0HttpPortWSDDServiceName() {
        return CreatePolicyOrderByPNRService_2_0HttpPortWSDDServiceName;
    }

    public void setCreatePolicyOrderByPNRService_2_0HttpPortWSDDServiceName(String name) {
        CreatePolicyOrderByPNRService_2_0HttpPortWSDDServiceName = name;
    }

    public CreatePolicyOrderByPNRService_2_0PortType getCreatePolicyOrderByPNRService_2_0HttpPort() throws ServiceException {
        URL endpoint;
        try {
            // The address is parsed only here, so a bad value stored through setEndpointAddress
            // fails now, as a ServiceException, and not when it was set.
            endpoint = new URL(CreatePolicyOrderByPNRService_2_0HttpPort_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getCreatePolicyOrderByPNRService_2_0HttpPort(endpoint);
    }

    /**
     * Unlike getPort(Class), an AxisFault from the stub constructor is swallowed and null is
     * returned, so callers of either getter must check the result for null.
     */
    public CreatePolicyOrderByPNRService_2_0PortType getCreatePolicyOrderByPNRService_2_0HttpPort(URL portAddress)
            throws ServiceException {
        try {
            CreatePolicyOrderByPNRService_2_0HttpBindingStub _stub = new CreatePolicyOrderByPNRService_2_0HttpBindingStub(
                    portAddress, this);
            // The port name comes from the WSDD field, which starts as the port's local name but
            // can be replaced through its setter before stubs are made.
            _stub.setPortName(getCreatePolicyOrderByPNRService_2_0HttpPortWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            return null;
        }
    }

    public void setCreatePolicyOrderByPNRService_2_0HttpPortEndpointAddress(String address) {
        CreatePolicyOrderByPNRService_2_0HttpPort_address = address;
    }


    // Throws ServiceException when no stub implements the given interface.
    @SuppressWarnings("unchecked")
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // The interface itself or any subtype matches. A null argument makes isAssignableFrom
            // throw NullPointerException, which the catch below turns into a ServiceException.
            if (CreatePolicyOrderByPNRService_2_0PortType.class.isAssignableFrom(serviceEndpointInterface)) {
                CreatePolicyOrderByPNRService_2_0HttpBindingStub _stub = new CreatePolicyOrderByPNRService_2_0HttpBindingStub(
                        new URL(CreatePolicyOrderByPNRService_2_0HttpPort_address), this);
                _stub.setPortName(getCreatePolicyOrderByPNRService_2_0HttpPortWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Wraps every failure on this path, including a malformed address or an AxisFault, so
            // this method returns a stub or throws and never returns null.
            throw new ServiceException(t);
        }
        throw new ServiceException(
                "There is no stub implementation for the interface:  " + (serviceEndpointInterface == null
                        ? "null"
                        : serviceEndpointInterface.getName()));
    }

    @SuppressWarnings("unchecked")
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        // With no QName, the choice rests on the interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a matching name in any namespace selects this port,
        // and the interface argument is then ignored.
        if ("CreatePolicyOrderByPNRService_2_0HttpPort".equals(inputPortName)) {
            return getCreatePolicyOrderByPNRService_2_0HttpPort();
        }
        else  {
            // For any other name the interface picks the stub, which is then relabelled with the
            // full QName given. getPort(Class) returns a Stub or throws, so the cast holds.
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("http://createpolicyorderbypnr.version2_0.webservice.dormetia.com", "CreatePolicyOrderByPNRService_2_0");
    }

    private HashSet ports = null;

    @SuppressWarnings("unchecked")
    public Iterator getPorts() {
        // Built on the first call and reused afterwards. It holds exactly one QName, in the same
        // namespace that getServiceName uses.
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("http://createpolicyorderbypnr.version2_0.webservice.dormetia.com", "CreatePolicyOrderByPNRService_2_0HttpPort"));
        }
        return ports.iterator();
    }

    public void setEndpointAddress(String portName, String address) throws ServiceException {
        
// An exact, case-sensitive match. A null name or any other name throws instead of being ignored.
if ("CreatePolicyOrderByPNRService_2_0HttpPort".equals(portName)) {
            setCreatePolicyOrderByPNRService_2_0HttpPortEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    public void setEndpointAddress(QName portName, String address) throws ServiceException {
        // The namespace is dropped before matching, and portName must be non-null or getLocalPart
        // throws NullPointerException.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
