/*
 * Axis client service for the single port WeldeLiaPolicyServerSoap, holding a mutable endpoint
 * address and WSDD port name in instance fields that each stub-producing path reads at call time.
 * The no-argument getter parses the stored address and delegates to the URL getter, while getPort
 * resolves by interface or by qualified port name and ends in a WeldeLiaPolicyServerSoapStub.
 * setEndpointAddress accepts only the one known port name and rejects others with
 * ServiceException. getPorts lazily builds and caches a one-element set of port QNames.
 */
package cn.weldelia.policy;

/**
 * Service locator for the WeldeLiaPolicyServerSoap port; each getter builds a new stub, so address or
 * service-name changes apply only to stubs created afterwards.
 */
public class WeldeLiaPolicyServerLocator extends org.apache.axis.client.Service implements cn.weldelia.policy.WeldeLiaPolicyServer {

    public WeldeLiaPolicyServerLocator() {
    }


    public WeldeLiaPolicyServerLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public WeldeLiaPolicyServerLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for WeldeLiaPolicyServerSoap
    private java.lang.String WeldeLiaPolicyServerSoap_address = "http://policy.weldelia.cn/WeldeLiaPolicyServer.asmx";

    public java.lang.String getWeldeLiaPolicyServerSoapAddress() {
        return WeldeLiaPolicyServerSoap_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String WeldeLiaPolicyServerSoapWSDDServiceName = "WeldeLiaPolicyServerSoap";

    public java.lang.String getWeldeLiaPolicyServerSoapWSDDServiceName() {
        return WeldeLiaPolicyServerSoapWSDDServiceName;
    }

    public void setWeldeLiaPolicyServerSoapWSDDServiceName(java.lang.String name) {
        WeldeLiaPolicyServerSoapWSDDServiceName = name;
    }

    /**
     * Parses the stored address at each call; a malformed value surfaces here as a
     * ServiceException wrapping the MalformedURLException, so no stub is built.
     */
    public WeldeLiaPolicyServerSoap getWeldeLiaPolicyServerSoap() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(WeldeLiaPolicyServerSoap_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getWeldeLiaPolicyServerSoap(endpoint);
    }

    /**
     * Uses the given URL instead of the stored address, so a caller can target another endpoint
     * without changing this locator; if stub construction throws AxisFault this returns null
     * rather than throwing, so callers must check the result.
     */
    public WeldeLiaPolicyServerSoap getWeldeLiaPolicyServerSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            WeldeLiaPolicyServerSoapStub _stub = new WeldeLiaPolicyServerSoapStub(portAddress, this);
            // The stub's port name comes from the WSDD service name, so a prior
            // setWeldeLiaPolicyServerSoapWSDDServiceName call changes it.
            _stub.setPortName(getWeldeLiaPolicyServerSoapWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * The address is not validated here; a malformed value first fails in the no-argument getter
     * or in getPort when it is turned into a URL.
     */
    public void setWeldeLiaPolicyServerSoapEndpointAddress(java.lang.String address) {
        WeldeLiaPolicyServerSoap_address = address;
    }


    // Returns the stub for the given interface; throws if no port implements it.
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // isAssignableFrom also accepts any supertype of the port interface, e.g.
            // java.rmi.Remote; a null argument throws NullPointerException, which the catch below
            // turns into a ServiceException.
            if (cn.weldelia.policy.WeldeLiaPolicyServerSoap.class.isAssignableFrom(serviceEndpointInterface)) {
                WeldeLiaPolicyServerSoapStub _stub = new WeldeLiaPolicyServerSoapStub(new java.net.URL(WeldeLiaPolicyServerSoap_address), this);
                _stub.setPortName(getWeldeLiaPolicyServerSoapWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Catching Throwable also covers a MalformedURLException from the stored address, so
            // every failure reaches the caller as ServiceException.
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    // Returns the stub for the named port, falling back to lookup by interface.
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // With no port name, the choice rests entirely on the interface.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the QName's namespace is ignored; a match returns
        // the same result as the no-argument getter, including null on AxisFault.
        if ("WeldeLiaPolicyServerSoap".equals(inputPortName)) {
            return getWeldeLiaPolicyServerSoap();
        }
        else  {
            // For any other name the interface lookup supplies the stub, and its port name is then
            // overwritten with the caller's QName, replacing the WSDD name set inside getPort.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }


    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://policy.weldelia.cn/", "WeldeLiaPolicyServer");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Created on the first call and reused afterwards, so later iterators walk the same
        // single-entry set.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://policy.weldelia.cn/", "WeldeLiaPolicyServerSoap"));
        }
        return ports.iterator();
    }


    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// Matching is exact and case-sensitive; a null portName goes to the exception branch, since
// equals(null) is false.
if ("WeldeLiaPolicyServerSoap".equals(portName)) {
            setWeldeLiaPolicyServerSoapEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // portName must be non-null, because getLocalPart is called on it directly; only its local
        // part decides the match.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
