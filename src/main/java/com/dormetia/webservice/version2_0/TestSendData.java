/*
 * Manual driver for five remote policy services, one method per service, each building its own
 * HTTP binding stub, filling a request, signing it and printing the reply. Each method creates a
 * SecurityCredential carrying an agency code, sets the request fields, concatenates a
 * service-specific list of values ending with the secret, passes that string through
 * EncryptUtil.MD5 into the credential, and attaches the credential before invoking the stub. No
 * state is shared between methods, and main runs only getpolicydata, so the others run only when
 * main is changed.
 */
package com.dormetia.webservice.version2_0;

import com.dormetia.webservice.version2_0.createpolicyorderbypnr.CreatePolicyOrderByPNRReply;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.CreatePolicyOrderByPNRRequest;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.CreatePolicyOrderByPNRService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataReply;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataRequest;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.getpolicydata.PolicyData;
import com.dormetia.webservice.version2_0.getpolicyorderbyorderno.GetPolicyOrderByOrderNoReply;
import com.dormetia.webservice.version2_0.getpolicyorderbyorderno.GetPolicyOrderByOrderNoRequest;
import com.dormetia.webservice.version2_0.getpolicyorderbyorderno.GetPolicyOrderByOrderNoService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.paypolicyorder.PayPolicyOrderReply;
import com.dormetia.webservice.version2_0.paypolicyorder.PayPolicyOrderRequest;
import com.dormetia.webservice.version2_0.paypolicyorder.PayPolicyOrderService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.synchronizepolicydata.ModifiedPolicyData;
import com.dormetia.webservice.version2_0.synchronizepolicydata.SynchronizePolicyDataReply;
import com.dormetia.webservice.version2_0.synchronizepolicydata.SynchronizePolicyDataRequest;
import com.dormetia.webservice.version2_0.synchronizepolicydata.SynchronizePolicyDataService_2_0HttpBindingStub;
import com.ralvelor.opps.util.EncryptUtil;

import java.net.URL;
import java.rmi.RemoteException;

public class TestSendData {
	
	public static void main(String[] args) throws RemoteException, Exception {
		
		TestSendData sd = new TestSendData();
		// Switch this call to exercise a different service; each method is self-contained.
		sd.getpolicydata();
		
	}
	/**
	 * 同步数据
	 * */
	public void synchronizepolicydata()throws RemoteException, Exception{
		String site="http://net.dormetia.com:8000";//测试地址
		String agencyCode="AGENCY_CODE";//测试代理编号
		String securityCode="SECURITY_CODE";//测试密钥
		
		SynchronizePolicyDataService_2_0HttpBindingStub stub= new SynchronizePolicyDataService_2_0HttpBindingStub(new URL(site+ "/dormetia/service/synchronizePolicyDataService2.0"),null);
		
		SecurityCredential security=new SecurityCredential();
		SynchronizePolicyDataRequest request=new SynchronizePolicyDataRequest();
		
		security.setAgencyCode(agencyCode);
		
		// Empty airline, departure and arrival still enter the sign as empty strings, so nothing
		// appears between the agency code and the timestamp.
		String Airline="";
		String Departure="";
		String Arrival="";
		String LastUpdateTime="2013-10-08 00:00:00";
		Integer ReturnRecordCount=Integer.valueOf("1000");//返回的记录数,
		Integer OutOfTownCity=Integer.valueOf("0");
		String PolicyId="1"; 
		String IsBusinessUnitPolicy="0";//是否同步异地政策 1同步,0不同步
		String Param1="0";//不需同步的ID
		
		request.setAirline(Airline);
		request.setDeparture(Departure);
		request.setArrival(Arrival);
		request.setLastUpdateTime(LastUpdateTime);
		request.setReturnRecordCount(ReturnRecordCount);
		request.setOutOfTownCity(OutOfTownCity);
		request.setPolicyId(PolicyId);
		request.setIsBusinessUnitPolicy(IsBusinessUnitPolicy);
		request.setParam1(Param1);
		// Integers join as decimal text with no separators, so here the string is AGENCY_CODE,
		// 2013-10-08 00:00:00, 1000, 0, 1, 0, 0, then SECURITY_CODE; it is built from the locals
		// rather than read back from the request, so a value changed in only one of the two places
		// makes sign and request disagree.
		String sign=agencyCode+Airline+Departure+Arrival+LastUpdateTime+ReturnRecordCount+OutOfTownCity+PolicyId+IsBusinessUnitPolicy+Param1+securityCode;

		// The sign is set before the credential is attached and the call made, so the request goes
		// out with it filled in.
		security.setSign(EncryptUtil.MD5(sign));

		request.setCredential(security);
		
		SynchronizePolicyDataReply dataReply=stub.synchronizePolicyData(request);
		System.out.println(dataReply.getReturnMessage());
		System.out.println(dataReply.getReturnCode());
		
		System.out.println(dataReply.getPageCount());
		ModifiedPolicyData[] dataList=dataReply.getModifiedPolicyDataList();
		
		System.out.println(dataList.length);
		// Each entry is printed through its own toString.
		for(ModifiedPolicyData policyData:dataList){
			System.out.println(policyData);
		}
		
	}
	
	/**
	 * 使用PNR预订
	 * */
	public void createpolicyorderbypnr()throws RemoteException, Exception{
		// The endpoint is written out in full here instead of being built from a site variable as
		// in the synchronize and get-data methods.
		CreatePolicyOrderByPNRService_2_0HttpBindingStub stub= new CreatePolicyOrderByPNRService_2_0HttpBindingStub(new URL("http://net.dormetia.com:8000/dormetia/service/createPolicyOrderByPNRService2.0"),null);
		
		CreatePolicyOrderByPNRRequest request=new CreatePolicyOrderByPNRRequest();
		SecurityCredential security=new SecurityCredential();

		// The policy id is used twice: as this string in the sign and as the int 9078027 in
		// setPolicyId, so both must carry the same number.
		String pnrpolicyid="9078027";		//政策id
		String b2ccode="AGENCY_CODE"; //联拓给的代理商号码
		String pnrno="HP0X3N";//要使用的pnr
		String notify="callback.example";//流程完结的回调地址
		String returnurl="callback.example";
		
		security.setAgencyCode("AGENCY_CODE");
		
		request.setPnrNo(pnrno);
		request.setPolicyId(9078027);
		request.setB2CCreatorCn(b2ccode);
		request.setPaymentReturnUrl(returnurl);
		request.setNotifiedUrl(notify);
		
		// The signed order is creator code, PNR, policy id, notify URL, return URL, then the
		// secret; the credential's agency code is set from its own literal and is not read from
		// b2ccode.
		String sign=b2ccode+pnrno+pnrpolicyid+notify+returnurl+"SECURITY_CODE";
		security.setSign(EncryptUtil.MD5(sign));
		request.setCredential(security);
		
		CreatePolicyOrderByPNRReply reply=stub.createPolicyOrderByPNR(request);
		
		System.out.println(reply.getReturnMessage());
		System.out.println(reply.getReturnCode());
	}
	
	/**
	 * 通过订单号查询订单状态
	 * */
	public void getpolicyorderbyorderno()throws RemoteException, Exception{
		GetPolicyOrderByOrderNoService_2_0HttpBindingStub stub = new GetPolicyOrderByOrderNoService_2_0HttpBindingStub(new URL("http://net.dormetia.com:8000/dormetia/service/getPolicyOrderByOrderNoService2.0"),null);
		
		GetPolicyOrderByOrderNoRequest request=new GetPolicyOrderByOrderNoRequest();
		SecurityCredential security=new SecurityCredential();
		
		
		String orderType="1";//1为系统订单号，2为 票号，3为PNR号
		String orderno="102011010506920922";
		String agencycode="AGENCY_CODE";
		
		
		// The number's kind comes from the type set on the next line, so the two must be changed
		// together.
		request.setSequenceNo(orderno);
		request.setSequenceNoType(orderType);
		
		security.setAgencyCode(agencycode);
		
		
		// The signed order is agency code, order number, number type, then the secret, e.g.
		// AGENCY_CODE102011010506920922 followed by 1 and SECURITY_CODE; changing orderType also
		// changes the sign.
		String sign=agencycode+orderno+orderType+"SECURITY_CODE";
		security.setSign(EncryptUtil.MD5(sign));
		request.setCredential(security);
		
		GetPolicyOrderByOrderNoReply reply=stub.getPolicyOrderByOrderNo(request);
		
		System.out.println(reply.getReturnMessage());
		System.out.println(reply.getReturnCode());
		System.out.println(reply.getOrderStatus());
		
	}
	
	/**
	 * 支付订单
	 * */
	public void payPolicyOrder()throws RemoteException, Exception{
		PayPolicyOrderService_2_0HttpBindingStub stub = new PayPolicyOrderService_2_0HttpBindingStub(new URL("http://net.dormetia.com:8000/dormetia/service/payPolicyOrderService2.0"),null);
		PayPolicyOrderRequest request=new PayPolicyOrderRequest();
		
		SecurityCredential security=new SecurityCredential();
		
		String orderNo="102010122906920820";
		String userName="AGENCY_CODE";
		String password="PASSWORD";
		
		request.setOrderNo(orderNo);
		request.setUserName(userName);
		request.setUserPassword(password);
		// Both spare params are sent empty and are left out of the sign.
		request.setParam1("");//备用参数
		request.setParam2("");
		
		// The user name doubles as the credential's agency code.
		security.setAgencyCode(userName);
		
		// userName enters the string twice, once first and once before the password, giving user
		// name, order number, user name, password, then the secret.
		String sign=userName+orderNo+userName+password+"SECURITY_CODE";
		security.setSign(EncryptUtil.MD5(sign));
		request.setCredential(security);
		
		PayPolicyOrderReply reply=stub.payPolicyOrder(request);
		
		
		System.out.println(reply.getReturnMessage());
		System.out.println(reply.getReturnCode());
		// The order status is printed after the message and code, showing the state the order
		// reports after the payment call.
		System.out.println(reply.getOrderStatus());
	}
	
	/**
	 * 取对应航线的政策同步数据
	 * */
	public void getpolicydata() throws RemoteException, Exception{
		String site="http://net.dormetia.com:8000";//测试地址
		String agencyCode="AGENCY_CODE";//测试代理编号
		String securityCode="SECURITY_CODE";//测试密钥
				
		GetPolicyDataService_2_0HttpBindingStub stub = new GetPolicyDataService_2_0HttpBindingStub(new URL(site+ "/dormetia/service/getPolicyDataService2.0"),null);
		SecurityCredential security=new SecurityCredential();
		GetPolicyDataRequest request=new GetPolicyDataRequest();
		
		security.setAgencyCode("AGENCY_CODE");
		
		request.setAirline("");//航空公司2位简码
		request.setDeparture("SZX");//起飞机场三位三字码
		request.setArrival("PEK");//到达机场三位三字码
		// Page and RowPerPage are Integers, so the sign below needs their toString text, here 1
		// and 100.
		request.setPage(Integer.valueOf("1"));//页码
		request.setRowPerPage(Integer.valueOf("100"));//每页的记录数
		request.setIsIncludeSpecialPolicy("0");//是否包含特殊政策  1 包含 0不包含
		request.setIsBusinessUnitPolicy("0");//是否同步异地政策 1同步,0不同步
		
		// Each value is read back from the request, so the sign matches what is sent; with these
		// values it becomes AGENCY_CODE + "" + SZX + PEK + 1 + 100 + 0 + 0 + SECURITY_CODE, i.e.
		// AGENCY_CODESZXPEK110000SECURITY_CODE.
		String sign="AGENCY_CODE"+request.getAirline()+request.getDeparture()+request.getArrival()+request.getPage().toString()+request.getRowPerPage().toString()+request.getIsIncludeSpecialPolicy()+request.getIsBusinessUnitPolicy()+"SECURITY_CODE";
		security.setSign(EncryptUtil.MD5(sign));
		request.setCredential(security);
		
		GetPolicyDataReply dataReply=stub.getPolicyData(request);
		System.out.println(dataReply.getReturnMessage());
		System.out.println(dataReply.getReturnCode());
		
		// Later pages are fetched by raising the page number passed to setPage above.
		System.out.println(dataReply.getPageCount());
		PolicyData[] dataList=dataReply.getPolicyDatasList();
		
		System.out.println(dataList.length);
		// Each PolicyData is printed through its own toString, one line per record.
		for(PolicyData policyData:dataList){
			System.out.println(policyData);
		}
	}

}
