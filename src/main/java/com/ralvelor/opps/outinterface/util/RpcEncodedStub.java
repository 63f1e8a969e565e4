package com.ralvelor.opps.outinterface.util;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * Common part of the suppliers' SOAP client stubs: each operation is one RPC/encoded Axis call
 * whose QName lies in the service's namespace, with the service's beans registered as type
 * mappings.
 */
public abstract class RpcEncodedStub extends Stub {

	private final String namespace;

	private final Class<?>[] beanTypes;

	/**
	 * The endpoint and service go into Stub's own fields, which invoke and _createCall read.
	 */
	protected RpcEncodedStub(URL endpointURL, javax.xml.rpc.Service service, String namespace, Class<?>... beanTypes) throws AxisFault {
		this.cachedEndpoint = endpointURL;
		// Without a service the stub gets a fresh Axis Service of its own.
		this.service = service == null ? new Service() : service;
		this.namespace = namespace;
		this.beanTypes = beanTypes;
	}

	/** The XML type of a bean: its simple name in the namespace of its package, written as a host name. */
	public static QName typeQName(Class<?> type) {
		String[] parts = type.getPackage().getName().split("\\.");
		StringBuilder ns = new StringBuilder("http://");
		for (int i = parts.length - 1; i >= 0; i--) {
			ns.append(parts[i]).append(i > 0 ? "." : "");
		}
		return new QName(ns.toString(), type.getSimpleName());
	}

	protected Object invoke(String operation, Object... args) throws RemoteException {
		try {
			// A new Call per operation, so type mappings and settings never carry over between
			// calls.
			Call call = _createCall();
			call.setTargetEndpointAddress(cachedEndpoint);
			call.setOperationName(new QName(namespace, operation));
			call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
			// Every bean type is registered on each call, whether or not this operation uses it.
			for (Class<?> type : beanTypes) {
				call.registerTypeMapping(type, typeQName(type), new BeanSerializerFactory(type, typeQName(type)),
						new BeanDeserializerFactory(type, typeQName(type)));
			}
			return call.invoke(args);
		} catch (ServiceException e) {
			throw new AxisFault(e.getMessage(), e);
		}
	}
}
