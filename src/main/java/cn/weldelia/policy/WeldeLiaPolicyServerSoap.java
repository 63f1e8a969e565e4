package cn.weldelia.policy;

import java.rmi.RemoteException;
import java.util.Calendar;

/**
 * WeldeLia policy port: download address of a policy package, ids of deleted rates.
 */
public interface WeldeLiaPolicyServerSoap extends java.rmi.Remote {

	/**
	 * Request and reply are XML text; nothing here checks their content.
	 */
	String getPath(String xml) throws RemoteException;

	/**
	 * The one call on this port that takes a typed value instead of XML text.
	 */
	String getRateIdByDel(Calendar time) throws RemoteException;
}
