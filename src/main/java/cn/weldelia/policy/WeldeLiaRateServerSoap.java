package cn.weldelia.policy;

import java.rmi.RemoteException;

/**
 * WeldeLia rate port: policies matching a flight.
 */
public interface WeldeLiaRateServerSoap extends java.rmi.Remote {

	/**
	 * The flight goes in and the matching policies come out, both as XML text.
	 */
	String getRateList(String xml) throws RemoteException;
}
