package cn.weldelia.policy;

import java.rmi.RemoteException;

/**
 * WeldeLia order port: orders by PNR, order details, office codes of rates.
 */
public interface WeldeLiaOrderServerSoap extends java.rmi.Remote {

	/**
	 * All three calls pass XML as strings; the caller builds and parses it.
	 */
	String createOrderByPNR(String xml) throws RemoteException;

	String getOrderInfo(String xml) throws RemoteException;

	String getOfficeId(String xml) throws RemoteException;
}
