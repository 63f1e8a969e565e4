/*
 * Remote port with one operation that sends a request string and returns the reply string.
 */
package cn.weldelia.policy;

import java.rmi.RemoteException;

/**
 * WeldeLia automatic payment port.
 */
public interface WeldeLiaAutoPayServerSoap extends java.rmi.Remote {

	String autoPayOrder(String xml) throws RemoteException;
}
