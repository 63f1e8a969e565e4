/*
 * Calls getRateIdByDel once through the proxy with a fixed timestamp and prints the result.
 */
package cn.weldelia.policy.test;

import cn.weldelia.policy.WeldeLiaPolicyServerSoap;
import cn.weldelia.policy.WeldeLiaPolicyServerSoapProxy;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TestPolicy {
	public static void main(String[] args) throws MalformedURLException,
			RemoteException, ParseException {
		WeldeLiaPolicyServerSoap policy =new WeldeLiaPolicyServerSoapProxy("http://policy.weldelia.cn/WeldeLiaPolicyServer.asmx");
		Calendar c = Calendar.getInstance();
		System.out.println(c.getTime());
		SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Parsing uses the default time zone, so the instant sent depends on where this runs; the
		// earlier print shows the current time, not the queried one.
		c.setTime(tempDate.parse("2010-11-11 14:49:06"));
		System.out.println(policy.getRateIdByDel(c));
	}
}
