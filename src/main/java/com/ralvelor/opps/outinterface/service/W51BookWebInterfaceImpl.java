/*
 * Connects the local policy and order model to an external policy web service through generated
 * HTTP binding stubs. Each operation that calls out fills a request and signs it with the MD5 of
 * the agency code, a fixed sequence of request fields and the security code. It then calls a stub
 * built on requestURL and maps the reply into Policy objects, or into a result map keyed by
 * resultCode, resultMsg and orderID or returnOrder. Policies arrive three ways: a per-flight
 * query, a paged full download, and an incremental sync whose cursor persists between runs in an
 * interface parameter. The three converters apply the same acceptance filter before building
 * Policy rows.
 */
package com.ralvelor.opps.outinterface.service;

import com.dormetia.webservice.version2_0.SecurityCredential;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.CreatePolicyOrderByPNRService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.PaymentInfo;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.WSPassenger;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.WSPolicyOrder;
import com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr.CreatePolicyOrderBySpecialPnrReply;
import com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr.CreatePolicyOrderBySpecialPnrRequest;
import com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr.CreatePolicyOrderBySpecialPnrService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr.PassengerInfo;
import com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr.SegmentInfo;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataReply;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataRequest;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.FlightNoInfo;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.GetPolicyDataByFlightsReply;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.GetPolicyDataByFlightsRequest;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.GetPolicyDataByFlightsService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.PolicyData;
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
import com.ralvelor.opps.agent.domain.OrderFlight;
import com.ralvelor.opps.agent.domain.OrderHead;
import com.ralvelor.opps.agent.domain.OrderPassenger;
import com.ralvelor.opps.exception.BusinessException;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.util.EncryptUtil;
import com.ralvelor.opps.util.MathUtil;
import com.ralvelor.opps.util.StringUtil;

import java.math.BigDecimal;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Relies on the parent class for getInterfaceParamValue, saveInterfaceParamValue and saveLogInfo,
 * which hold configuration, the sync cursor and the per-order operation log. The connection fields
 * below must be set through the setters before any call, because every request reads them
 * directly.
 */
public class W51BookWebInterfaceImpl extends AbstractWebInterfaceService
{
	//接口日志
	private static final Logger log = LoggerFactory.getLogger(W51BookWebInterfaceImpl.class);
	/**
	 * Interface-parameter key for the sync cursor, stored as "policyId^lastUpdateTime" and read
	 * back at the start of getPolicyListTrans.
	 */
	private static final String ID_AND_TIME = "ID_AND_TIME";
	//每页条数
	private static final int ROW_PER_PAGE = 1000;
	/**
	 * Sent in every credential and first in every signature string; createOrderTrans also sends it
	 * as the creator code.
	 */
	private String agencyCode ="";
	/**
	 * Appended as the last piece of every signature string and never sent on its own, so client
	 * and server must hold the same value for signatures to match.
	 */
	private String securityCode="";
	/**
	 * Base for every stub endpoint; the getters append a fixed path, so it needs protocol and
	 * host, since java.net.URL rejects a string without a protocol.
	 */
	private String requestURL = "";
	/**
	 * Sent unchanged in the create-order request together with notifiedUrl.
	 */
	private String paymentReturnUrl = "service.example";
	private String notifiedUrl = "service.example";
	/**
	 * Username and password go into the pay request and are also part of its signature.
	 */
	private String userName = "";
	private String password ="";
	/**
	 * Gate for paymentOrderTrans; while false, payment returns "F" without contacting the service.
	 */
	private boolean autoPaySwitch = false;

	/**
	 * Rejects only when price1 exceeds price2 by more than PRICE_CONFIG times count. Example:
	 * config "5" and count "2" give a limit of 10; 1210 vs 1200 differs by 10, compareTo returns
	 * 0, so it passes, while 1211 gives 11 and fails. A price1 below price2 always passes.
	 */
	@Override
	public boolean checkPrice(String price1, String price2, String count) throws BusinessException
	{
		// A missing or non-numeric PRICE_CONFIG, price or count ends in the catch and is treated
		// as a rejection, not as an error thrown to the caller.
		try
		{
			//配置的最大误差值
			String priceConfigDB = this.getInterfaceParamValue("PRICE_CONFIG");
			//配置的最大误差值 乘以人数
			BigDecimal priceConfig = new BigDecimal(MathUtil.mul(priceConfigDB, count));
			//两个价格的差值
			BigDecimal price = new BigDecimal(MathUtil.sub(price1, price2));
			//差值大误差值 不能下单
			if (price.compareTo(priceConfig)>=1)
			{
				return false;
			}
		}
		catch(Exception e)
		{
			log.warn(e.getMessage());
			return false;
		}
		return true;
	}
	
	/**
	 * Reads departCode, arrivalCode, flightDate, flightNo and seatClass from params and queries
	 * policies for that single flight. Only a failure to build the stub throws; a failed or empty
	 * reply yields an empty list plus a saved log entry.
	 */
	@Override
	public List<Policy> queryPolicyListTrans(Map<String, Object> params) throws BusinessException
	{
		log.info("queryPolicyListTrans start ......");
		List<Policy> list = new ArrayList<Policy>();
		String departCode = (String)params.get("departCode");
		String arrivalCode = (String)params.get("arrivalCode");
		String flightDate = (String)params.get("flightDate");
		String flightNo = (String)params.get("flightNo");
		String seatClass = (String)params.get("seatClass");
		
		// The credential is filled in step by step: agency code now, signature after the request
		// fields are final.
		GetPolicyDataByFlightsRequest request = new GetPolicyDataByFlightsRequest();
		SecurityCredential security = new SecurityCredential();
		security.setAgencyCode(agencyCode);
		//设置请求参数
		request.setDeparture(departCode);
		request.setArrival(arrivalCode);
		request.setDepartureDate(flightDate);
		request.setBusinessUnit("1");
		request.setIncludeLocalPolicy("");
		// Always a one-element flight list, so the query covers exactly one flight number and seat
		// class.
		FlightNoInfo[] flights = new FlightNoInfo[1];
		flights[0] = new FlightNoInfo();
		flights[0].setFlightNo(flightNo);
		flights[0].setSeatClass(seatClass);
		request.setFlightNoList(flights);
		request.setParam1("");
		request.setParam2("");
		request.setParam3("");
		
		// Building the stub is the only step whose failure reaches the caller as a
		// BusinessException; the service call itself is caught further down.
		GetPolicyDataByFlightsService_2_0HttpBindingStub stub = null;
		try
		{
			stub = this.getQueryPolicyDataFlightsService();
		}
		catch(Exception e1)
		{
			log.error(e1.getMessage(), e1);
			throw new BusinessException(e1.getMessage(), e1);
		}
		
		String commisionConfig = null;
		String minCommConfig = null;
		// Comma-separated city list that the converters substitute when a policy's route uses
		// "999"; nullToSpace keeps the later replaceAll calls from receiving null.
		String allCity = StringUtil.nullToSpace(this.getInterfaceParamValue("ALL_CITY_CONFIG"));
		String returnMsg = "没有更新";
		
    	//计算签名字符串
		StringBuilder sign = new StringBuilder();
		sign.append(security.getAgencyCode());
		sign.append(request.getDeparture());
		sign.append(request.getArrival());
		sign.append(request.getDepartureDate());
		sign.append(request.getIncludeLocalPolicy());
		sign.append(request.getParam1());
		sign.append(request.getParam2());
		sign.append(securityCode);
		security.setSign(EncryptUtil.MD5(sign.toString()));
		request.setCredential(security);
		log.info("GetPolicyDataByFlightsService signMD5 = "+security.getSign());
		try
		{
	    	//请求政策数据
		    GetPolicyDataByFlightsReply dataReply = stub.getPolicyDataByFlights(request);
		    // Keeps the reply message for the log, or the return code when the message is empty.
		    returnMsg = StringUtil.isNull(dataReply.getReturnMessage())?dataReply.getReturnCode():dataReply.getReturnMessage();
		    // The policy calls accept "S" case-insensitively, unlike the order calls, which
		    // compare exactly.
		    if("S".equalsIgnoreCase(dataReply.getReturnCode()))
		    {
		    	//接口调用成功
		    	if(dataReply.getPolicyDatasList() != null)
		    	{
			    	//解析政策数据，并填充政策基础信息
			        PolicyData[] policyDatas = dataReply.getPolicyDatasList();
			        // Overload resolution picks the converter for the by-flights PolicyData type;
			        // records failing its filter are silently dropped, so policySize can be
			        // smaller than the reply.
			        List<Policy> policyList = this.getPolicyDataToPolicy(policyDatas, commisionConfig, minCommConfig, allCity);
			        list.addAll(policyList);
			        returnMsg += " , policySize : "+policyList.size();
		    	}
		    	else
		    	{
		    		log.warn("GetPolicyDataByFlightsService ReturnCode = S , ReturnMessage = "+returnMsg+" , dataReply.getPolicyDatasList() = null.");
		    	}
		    }
		    else
		    {
		    	//接口调用失败
		    	log.warn("GetPolicyDataByFlightsService ReturnCode = F , ReturnMessage = "+returnMsg);
		    }
		}
		catch(Exception e)
		{
			// The exception is only logged and recorded, so the caller receives whatever list was
			// built, which is empty here because addAll runs after the conversion succeeds.
			returnMsg = "GetPolicyDataByFlightsService Exception : "+e.getMessage();
			log.error(e.getMessage(), e);
		}
		String logContent ="根据航班信息查询政策结果["+returnMsg+"].";
		// Logged with a null order id because the query is not tied to an order.
		this.saveLogInfo(logContent, null);
		log.info("queryPolicyListTrans end.");
		return list;
	}
	
	/**
	 * Incremental sync: returns "addList" with converted policies and "deleteList" with markers
	 * carrying only source and outPolicyId. It pages through changes with a cursor of last policy
	 * id and last modified time, saving the cursor after each non-empty page so the next run
	 * resumes from there.
	 */
	@Override
	public Map<String, Object> getPolicyListTrans(Map<String, Object> params) throws BusinessException
	{
		log.info("getPolicyListTrans start ......");
		Map<String, Object> result = new HashMap<String, Object>();
		
		List<Policy> addPolicyList = new ArrayList<Policy>();
		List<Policy> delPolicyList = new ArrayList<Policy>();
		
		SynchronizePolicyDataRequest request = new SynchronizePolicyDataRequest();
		SecurityCredential security = new SecurityCredential();
		security.setAgencyCode(agencyCode);
		//设置请求参数
		request.setAirline("");
		request.setDeparture("");
		request.setArrival("");
		// Airline, departure and arrival are left empty, and they still appear in the signature as
		// empty strings.
		request.setReturnRecordCount(ROW_PER_PAGE);
		request.setOutOfTownCity(0);
		request.setIsBusinessUnitPolicy("0");
		request.setParam1("");
		request.setParam2("");
		request.setParam3("");
		
		SynchronizePolicyDataService_2_0HttpBindingStub stub = null;
		try
		{
			stub = this.getSynchronizePolicyDataService();
		}
		catch(Exception e1)
		{
			log.error(e1.getMessage(), e1);
			throw new BusinessException(e1.getMessage(), e1);
		}
		
		String commisionConfig = null;
		String minCommConfig = null;
		String allCity = StringUtil.nullToSpace(this.getInterfaceParamValue("ALL_CITY_CONFIG"));
		// Cursor from the previous run, for example "12345^" followed by a "yyyy-MM-dd HH:mm:ss"
		// time.
		String idAndTime = this.getInterfaceParamValue(ID_AND_TIME);
		int currPage = 0,pageCount = 0;
		// Defaults when no cursor exists: id "1" and midnight of the date StringUtil.getDate()
		// returns.
		String policyId="1";
		String lastUpdateTime = StringUtil.getDate()+" 00:00:00";
		if(!StringUtil.isNull(idAndTime))
		{
			try
			{
				// A stored value without '^' makes index 1 throw, and the catch resets both parts
				// together, so a half-read cursor is never used.
				policyId = idAndTime.split("\\^")[0];
				lastUpdateTime = idAndTime.split("\\^")[1];
			}
			catch(Exception e)
			{
				policyId="1";
				lastUpdateTime = StringUtil.getDate()+" 00:00:00";
			}
		}
		String returnMsg = "没有更新";
	    do
	    {
	    	// currPage only counts iterations for the logs; the request carries no page number,
	    	// and paging moves only through policyId and lastUpdateTime.
	    	currPage++;
	    	log.info("SynchronizePolicyDataService currPage = "+currPage+" , pageCount ="+pageCount+" , policyId = "+policyId+" , lastUpdateTime = "+lastUpdateTime);
	    	request.setPolicyId(policyId);
	    	request.setLastUpdateTime(lastUpdateTime);
	    	//计算签名字符串
			StringBuilder sign = new StringBuilder();
			sign.append(security.getAgencyCode());
			sign.append(request.getAirline());	
			sign.append(request.getDeparture());
			sign.append(request.getArrival());
			sign.append(request.getLastUpdateTime());
			sign.append(request.getReturnRecordCount());	
			sign.append(request.getOutOfTownCity());
			sign.append(request.getPolicyId());
			sign.append(request.getIsBusinessUnitPolicy());
			sign.append(request.getParam1());
			sign.append(request.getParam2());
			sign.append(request.getParam3());
			sign.append(securityCode);
			security.setSign(EncryptUtil.MD5(sign.toString()));
			request.setCredential(security);
			log.info("SynchronizePolicyDataService signMD5 = "+security.getSign());
		    try
		    {
		    	//请求政策数据
		    	SynchronizePolicyDataReply dataReply = stub.synchronizePolicyData(request);
		    	returnMsg = StringUtil.isNull(dataReply.getReturnMessage())?dataReply.getReturnCode():dataReply.getReturnMessage();
		    	// A failure stops the loop but keeps lists already filled from earlier pages, and
		    	// their cursor has already been saved.
		    	if(!"S".equalsIgnoreCase(dataReply.getReturnCode()))
			    {
			    	//接口调用失败
			    	log.warn("SynchronizePolicyDataService ReturnCode = F , ReturnMessage = "+returnMsg);
			    	break;
			    }
			    // Drives the loop condition: paging continues while the server reports more than
			    // one page left from the current cursor.
			    pageCount = dataReply.getPageCount();
			    if(dataReply.getModifiedPolicyDataList() == null)
			    {
			    	log.warn("SynchronizePolicyDataService ReturnCode = S , ReturnMessage = "+returnMsg+" , dataReply.getModifiedPolicyDataList() is null.");
			    	break;
			    }
			    //解析政策数据，并填充政策基础信息
			    ModifiedPolicyData[] modifiedPolicyData = dataReply.getModifiedPolicyDataList();
			    // The cursor only moves, and the page's records are only converted, when the page
			    // holds at least one record.
			    if(modifiedPolicyData.length>0)
			    {
			    	// The cursor advances to the last record of the page, taking both its id and
			    	// its modified time formatted to seconds.
			    	policyId = String.valueOf(modifiedPolicyData[modifiedPolicyData.length-1].getId());
				    lastUpdateTime = StringUtil.getDisplayDate(modifiedPolicyData[modifiedPolicyData.length-1].getGmtModified().getTime(),"yyyy-MM-dd HH:mm:ss");
				    
				    for(int i=0;i<modifiedPolicyData.length;i++)
				    {
				    	// Flag 2 queues a delete of the stored policy and, with no continue, falls
				    	// through to conversion below, so the policy is deleted and then re-added.
				    	if(modifiedPolicyData[i].getModifyFlag()==2)
						{
				    		//修改：先删除旧政策，再重新转换
							Policy policy = new Policy();
							policy.setPolicySource(this.getPolicySource());
							policy.setOutPolicyId(modifiedPolicyData[i].getId()+"");
    						delPolicyList.add(policy);
						}
				    	else if(modifiedPolicyData[i].getModifyFlag()!=1)
						{
							//删除
							Policy policy = new Policy();
							policy.setPolicySource(this.getPolicySource());
							policy.setOutPolicyId(modifiedPolicyData[i].getId()+"");
							delPolicyList.add(policy);
							continue;
						}
				    	// Null means the record failed the acceptance filter. For flag 2 the
				    	// delete is already queued, so a modified policy that no longer qualifies
				    	// ends up removed.
				    	Policy policyVO = this.getModifiedPolicyDataToPolicy(modifiedPolicyData[i], commisionConfig, minCommConfig, allCity);
				    	if(policyVO!=null)
						{
    						addPolicyList.add(policyVO);
						}
				    }
				    // Saved after each page, before the next request, so an exception on a later
				    // page does not replay records already handed back.
				    this.saveInterfaceParamValue(ID_AND_TIME, policyId+'^'+lastUpdateTime);
			    }
		    }
		    catch(Exception e)
		    {
		    	// Exceptions end the loop like a failed return code; the result map is still
		    	// returned with partial lists.
		    	returnMsg = "SynchronizePolicyDataService Exception : "+e.getMessage();
		    	log.error(e.getMessage(), e);
		    	break;
		    }
	    }while(pageCount>1);
	    
	    // Summary kept both in the application log and in the interface log via saveLogInfo.
	    String resultMsg = "SynchronizePolicyDataService currPage = "+currPage+" , pageCount = "+pageCount+" , addCount = "+addPolicyList.size()+" , delCount = "+delPolicyList.size()+" , returnMsg = "+returnMsg;
	    log.info(resultMsg);
	    String logContent = "获取政策更新包结果："+resultMsg;
		this.saveLogInfo(logContent, null);
	    result.put("addList", addPolicyList);
	    result.put("deleteList", delPolicyList);
	    log.info("getPolicyListTrans end.");
		return result;
	}


	/**
	 * Full download: requests pages 1 to pageCount of all policies and returns every record that
	 * passes the filter. POLICY_SCHEDULE_CONFIG is set to "N" for the duration and restored to its
	 * earlier value at the end.
	 */
	@Override
	public List<Policy> getPolicyAllListTrans(Map<String, Object> params) throws BusinessException
	{
		log.info("getPolicyListTrans start ......");
		
		GetPolicyDataRequest request = new GetPolicyDataRequest();
		SecurityCredential security = new SecurityCredential();
		security.setAgencyCode(agencyCode);
		//设置请求参数
		request.setAirline("");
		request.setDeparture("");
		request.setArrival("");
		// Special policies excluded and business-unit policies off; both flags are also signed.
		request.setIsIncludeSpecialPolicy("0");
		request.setRowPerPage(ROW_PER_PAGE);
		request.setIsBusinessUnitPolicy("0");
		
		GetPolicyDataService_2_0HttpBindingStub stub = null;
		try
		{
			stub = this.getGetPolicyDataService();
		}
		catch(Exception e1)
		{
			log.error(e1.getMessage(), e1);
			throw new BusinessException(e1.getMessage(), e1);
		}
		// Saved before the overwrite so the original value, whatever it was, can be written back
		// after the loop.
		String scheduleStatus = this.getInterfaceParamValue("POLICY_SCHEDULE_CONFIG");
		this.saveInterfaceParamValue("POLICY_SCHEDULE_CONFIG", "N");
		String commisionConfig = null;
		String minCommConfig = null;
		String allCity = StringUtil.nullToSpace(this.getInterfaceParamValue("ALL_CITY_CONFIG"));
		int currPage = 0,pageCount=0,policyCount=0;
		String returnMsg = "没有更新";
		List<Policy> allPolicy =new ArrayList<Policy>();
		// The page number is part of the signature, so the sign is recomputed for every page.
		// Example: pageCount 3 gives pages 1, 2 and 3. If the first reply fails, pageCount stays 0
		// and the loop ends after one request.
		do
		{
			currPage++;
			request.setPage(currPage);
			//计算签名字符串
			StringBuilder sign = new StringBuilder();
			sign.append(security.getAgencyCode());
			sign.append(request.getAirline());	
			sign.append(request.getDeparture());
			sign.append(request.getArrival());
			sign.append(request.getPage());
			sign.append(request.getRowPerPage());	
			sign.append(request.getIsIncludeSpecialPolicy());
			sign.append(request.getIsBusinessUnitPolicy());
			sign.append(securityCode);
			security.setSign(EncryptUtil.MD5(sign.toString()));
			request.setCredential(security);
			log.info("GetPolicyDataService signMD5 = "+security.getSign());
			try
			{
		    	//请求政策数据
				GetPolicyDataReply dataReply = stub.getPolicyData(request);			
				returnMsg = StringUtil.isNull(dataReply.getReturnMessage())?dataReply.getReturnCode():dataReply.getReturnMessage();
				if(!"S".equalsIgnoreCase(dataReply.getReturnCode()))
		    	{
					//接口调用失败
		    		log.warn("GetPolicyDataService ReturnCode = F , ReturnMessage = "+returnMsg);
		    		break;
		    	}
				pageCount = dataReply.getPageCount();
				if(dataReply.getPolicyDatasList() == null)
		    	{
					log.warn("GetPolicyDataService ReturnCode = S , ReturnMessage = "+returnMsg+" , dataReply.getPolicyDatasList() is null.");
					break;
		    	}
				//解析政策数据，并填充政策基础信息
				com.dormetia.webservice.version2_0.getpolicydata.PolicyData[] policyDatas = dataReply.getPolicyDatasList();
				List<Policy> policyList = getPolicyDataToPolicy(policyDatas, commisionConfig, minCommConfig, allCity);
				// The converter always returns a list, possibly empty, so policyCount adds the
				// number of accepted records rather than the number received.
				if(policyList != null && policyList.size()>0)
				{
					allPolicy.addAll(policyList);
				}
				policyCount +=policyList.size();
			}
			catch(Exception e)
			{
				returnMsg = "GetPolicyDataService Exception : "+e.getMessage();
				log.error(e.getMessage(), e);
				break;
			}
			
		}while(currPage<pageCount);
		String resultMsg = "GetPolicyDataService currPage = "+currPage+" , pageCount = "+pageCount+" , policyCount = "+policyCount+" , returnMsg = "+returnMsg;
		log.info(resultMsg);
		String logContent = "获取政策基础包结果："+resultMsg;
		this.saveLogInfo(logContent, null);
		// Restore runs after loop failures as well, because the loop catches its own exceptions
		// and only breaks.
		this.saveInterfaceParamValue("POLICY_SCHEDULE_CONFIG", scheduleStatus);
		log.info("getPolicyListTrans end.");
		return allPolicy;
	}
	/**
	 * Creates an external order from params "orderObj" (OrderHead) and "orderPolicyObj" (Policy).
	 * The route comes from the first flight, prices and discount from the first passenger, and
	 * every passenger is sent. All replies are reported through resultCode "S" or "F" and an
	 * interface log entry tied to the order id.
	 */
	@Override
	public Map<String, Object> createOrderTrans(
			Map<String, Object> params) throws BusinessException {
		Map<String, Object> result = new HashMap<String, Object>();
		OrderHead vo = (OrderHead)params.get("orderObj");
		Policy orderPolicy = (Policy)params.get("orderPolicyObj");
		
		// Without a big PNR the order fails immediately, without building a request or calling the
		// service.
		if(StringUtil.isNull(vo.getBigPnr()))
		{
			log.info("createOrderTrans error, BigPnr is null.");
			String res = "创建订单失败，失败原因[PNR大编码为null] , [SpecialPnr]";
			this.saveLogInfo(res, vo.getId());
			result.put("resultCode", "F");
			result.put("resultMsg", res);
			result.put("orderID", vo.getId().toString());
			return result;
		}
		
		CreatePolicyOrderBySpecialPnrRequest request = new CreatePolicyOrderBySpecialPnrRequest();
		SecurityCredential security = new SecurityCredential();
		security.setAgencyCode(agencyCode);
		//设置请求参数
		request.setPnrNo(vo.getPnr());
		request.setBPnrNo(vo.getBigPnr());
		// Integer.valueOf throws NumberFormatException for a non-numeric outPolicyId; this happens
		// before the try block, so it reaches the caller instead of an "F" result.
		request.setPolicyId(Integer.valueOf(orderPolicy.getOutPolicyId()));
		request.setNotifiedUrl(notifiedUrl);
		request.setPaymentReturnUrl(paymentReturnUrl);
		request.setB2CCreatorCn(agencyCode);
		request.setParam1("");
		request.setParam2("");
		request.setParam3("");
		
		// The PNR code itself is sent as both PNR text and PATA text.
		request.setPnrTxt(vo.getPnr());
		request.setPataTxt(vo.getPnr());
		// Route is always one-way and never a group, matching the converters, which accept only
		// "OW" policies.
		request.setRouteType("ONEWAY");
		request.setIsGroup(false);
		
		//取出订单中的航段
		List<OrderFlight> orderFlightList = vo.getFlightList();
		// get(0) on an empty flight or passenger list throws outside the try block; only the first
		// flight becomes a segment.
		OrderFlight flightVO = orderFlightList.get(0);
		
		//取出乘机人
		List<OrderPassenger> passengerList =vo.getPassengerList();
		OrderPassenger passengerVO = passengerList.get(0);
		
		// One PassengerInfo per order passenger, each with fixed type 0 and identity type "1" and
		// the card number taken as-is.
		PassengerInfo[] passengers = new PassengerInfo[passengerList.size()];
		for(int i=0;i<passengerList.size();i++){
			OrderPassenger pVO = passengerList.get(i);
			passengers[i] = new PassengerInfo();
			passengers[i].setName(pVO.getPassengerName());
			passengers[i].setType(0);
			//  设置证件类型
			passengers[i].setIdentityType("1");
			
			// 证件号码
			String identityNo = pVO.getCardNo();
			passengers[i].setIdentityNo(identityNo);			
		}
		request.setPassengers(passengers);
		// 设置票面价
		request.setTicketPrice(passengerVO.getTicketPrice());
		// 设置燃油费、机建费
		request.setOilPrice(passengerVO.getFuelFee());
		request.setBuildPrice(passengerVO.getAirportFee());
		
		//封装航段信息
		SegmentInfo segmentInfo = new SegmentInfo();
		segmentInfo.setFlightNo(flightVO.getFlightNo());
		segmentInfo.setDepartureAirport(flightVO.getOrg());
		segmentInfo.setArrivalAirport(flightVO.getDst());
		segmentInfo.setDepartureDate(flightVO.getFlightDate());
		segmentInfo.setDepartureTime(flightVO.getDepartTime());

		// The arrival date starts as the departure date and moves only for a "+1" arrival time.
		String arrivalDate = flightVO.getFlightDate();
		// 取到达时间
		String arrivalTime = flightVO.getArriveTime();
			
		// 到达时间带"+1"表示次日到达
		try{
			// Example: arrival time "0105+1" becomes "0105" and the date moves one day forward. A
			// null arrival time throws here, is logged by the outer catch, and leaves the arrival
			// time null.
			if(flightVO.getArriveTime().indexOf("+1") != -1){
				arrivalTime = arrivalTime.replace("+1", "");
				// 到达日期加一天
				try {
					Calendar currTime = Calendar.getInstance();
					SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd");

					// The flight date must be "yyyy-MM-dd"; otherwise the ParseException is logged
					// and the arrival date stays equal to the departure date.
					currTime.setTime(tempDate.parse(arrivalDate));
					currTime.add(Calendar.DATE, 1);
					arrivalDate=StringUtil.getDisplayDate(currTime.getTime());
				
					
				} catch (ParseException e1) {

					log.error("Date formate error. ", e1);
				}
			}
		}catch(Exception e1){
			log.error(e1.getMessage(), e1);
		}
		// 设置到达日期
		segmentInfo.setArrivalDate(arrivalDate);
		// 设置到达时间
		segmentInfo.setArrivalTime(arrivalTime);
		segmentInfo.setPlaneModle("");

		// 设置舱位
		segmentInfo.setSeatClass(flightVO.getSeatClass());
		// 取舱位折扣
		segmentInfo.setSeatDiscount(MathUtil.round(MathUtil.mul(passengerVO.getDiscount(), "100"), 0));
		//组装数据
		SegmentInfo[] segments ={segmentInfo};
		request.setSegments(segments);

    	//计算签名字符串
		StringBuilder sign = new StringBuilder();
		sign.append(security.getAgencyCode());
		sign.append(request.getPnrNo());
		sign.append(request.getBPnrNo());
		sign.append(request.getPolicyId());
		sign.append(request.getParam1());
		sign.append(request.getParam2());
		sign.append(request.getParam3());
		sign.append(securityCode);
		security.setSign(EncryptUtil.MD5(sign.toString()));
		request.setCredential(security);
		log.info("CreatePolicyOrderBySpecialPnrService signMD5 = "+security.getSign());
		try
		{
			CreatePolicyOrderBySpecialPnrReply reply = this.getCreatePolicyOrderBySpecialPnrService().createPolicyOrderBySpecialPnr(request);
			// Exact, case-sensitive match on "S"; any other code, or a null reply, goes to the
			// failure branch with the reply message.
			if(reply != null && "S".equals(reply.getReturnCode()))
			{
				WSPolicyOrder order = reply.getOrder();
				String outOrderNo =order.getSequenceNo();
				String outCommision =order.getCommisionInfo();
				PaymentInfo paymentInfo = order.getPaymentInfo();
				// A null payment info or settle price throws here and ends in the catch, so the
				// order is reported as "F".
				String outOrderSum = paymentInfo.getSettlePrice().toString();
				String outOrderStatus = String.valueOf(order.getStatus());
				
				String errorMsg =null;
				if(StringUtil.isNull(outOrderNo))
				{
					errorMsg +="外部订单号为null ";
				}
				if(StringUtil.isNull(outCommision))
				{
					errorMsg +=  "返点为null ";
				}
				if(StringUtil.isNull(outOrderSum))
				{
					errorMsg +=  "支付金额为null ";
				}
				// Success is reported only while errorMsg is still null, meaning none of the three
				// checks above appended to it.
				if(StringUtil.isNull(errorMsg))
				{
					//返回成功
					result.put("resultCode", "S");
					result.put("resultMsg", "");
					result.put("orderID", vo.getId().toString());
					result.put("outOrderNo", outOrderNo);
					result.put("outOrderSum", outOrderSum);
					result.put("outCommision", outCommision);
					result.put("outOrderStatus", outOrderStatus);
					String logContent = "创建订单成功，外部订单号["+outOrderNo+"],支付金额["+outOrderSum+"],返点["+outCommision+"],外部订单状态["+outOrderStatus+"] , [SpecialPnr]";
					this.saveLogInfo(logContent, vo.getId());
				}
				else
				{
					//返回失败
					result.put("resultCode", "F");
					result.put("resultMsg", errorMsg);
					result.put("orderID", vo.getId().toString());
					String logContent = "创建订单失败，错误信息["+errorMsg+"] ，外部订单号["+outOrderNo+"],支付金额["+outOrderSum+"],返点["+outCommision+"],外部订单状态["+outOrderStatus+"] , request sign["+security.getSign()+"] , [SpecialPnr]";
					this.saveLogInfo(logContent, vo.getId());
				}
			}
			else
			{
				//返回失败
				String msg = reply==null?"CreatePolicyOrderBySpecialPnrService return null":reply.getReturnMessage();
				result.put("resultCode", "F");
				result.put("resultMsg", msg);
				result.put("orderID", vo.getId().toString());
				String logContent = "创建订单失败，失败原因["+msg+"] , request sign["+security.getSign()+"] , [SpecialPnr]";
				this.saveLogInfo(logContent, vo.getId());
			}
		}
		catch(Exception e)
		{
			// Exceptions from the stub or the reply parsing are logged with the request signature
			// and reported as "F"; nothing is rethrown.
			log.error(e.getMessage(), e);
			//返回失败
			result.put("resultCode", "F");
			result.put("resultMsg", e.getMessage());
			result.put("orderID", vo.getId().toString());
			String logContent = "创建订单失败，失败原因["+e.getMessage()+"] , request sign["+security.getSign()+"] , [SpecialPnr]";
			this.saveLogInfo(logContent, vo.getId());
		}
		log.info("createOrderTrans end.");
		return result;
	}

	/**
	 * Always answers "F" with a not-offered message, without contacting the service or writing a
	 * log entry.
	 */
	@Override
	public Map<String, Object> cancelOrderTrans(
			Map<String, Object> params) throws BusinessException {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("resultCode", "F");
		result.put("resultMsg", "暂不提供该服务！");
		return result;
	}

	/**
	 * Pays an existing external order by its outOrderNo with the configured username and password,
	 * but only when autoPaySwitch is on. The outcome is returned as resultCode with orderID and
	 * recorded in the order's log.
	 */
	@Override
	public Map<String, Object> paymentOrderTrans(
			Map<String, Object> params) throws BusinessException {
    	log.info("paymentOrderTrans start....");
		//接口结果集合
		Map<String, Object> result = new HashMap<String, Object>();
		OrderHead vo =  (OrderHead)params.get("orderObj");
		
		// Refusing here still writes a log entry against the order, so a disabled switch is
		// visible in the order history.
		if(!autoPaySwitch)
		{
			result.put("resultCode", "F");
			result.put("resultMsg", "未开启自动支付！");
			result.put("orderID", vo.getId().toString());
			String logContent = "自动支付失败，失败原因["+"未开启自动支付"+"]";
			this.saveLogInfo(logContent, vo.getId());
			return result;
		}
		PayPolicyOrderRequest request = new PayPolicyOrderRequest();
		SecurityCredential security = new SecurityCredential();
		security.setAgencyCode(agencyCode);
		request.setOrderNo(vo.getOutOrderNo());
		request.setUserName(userName);
		request.setUserPassword(password);
		
		//计算签名字符串
		StringBuilder sign = new StringBuilder();
		sign.append(security.getAgencyCode());
		sign.append(request.getOrderNo());
		sign.append(request.getUserName());
		sign.append(request.getUserPassword());
		sign.append(securityCode);
		security.setSign(EncryptUtil.MD5(sign.toString()));
		request.setCredential(security);
		log.info("PayPolicyOrderService signMD5 = "+security.getSign());
		try
		{
			PayPolicyOrderReply reply = this.getPayPolicyOrderService().payPolicyOrder(request);
			// Exact "S" only; the payment details below are read just for the log and are not put
			// into the result map.
			if(reply != null && "S".equals(reply.getReturnCode()))
			{
				//支付成功
				result.put("resultCode", "S");
				result.put("resultMsg", "");
				result.put("orderID", vo.getId().toString());
				
				PaymentInfo paymentInfo = reply.getPaymentInfo();
				String orderNo = reply.getOrderNo();
				String orderStatus = reply.getOrderStatus();
	    		// A missing payment info block is logged as empty strings rather than failing the
	    		// successful result.
	    		String settlePrice = paymentInfo==null?"":paymentInfo.getSettlePrice().toString();
				String tradeNo = paymentInfo==null?"":paymentInfo.getTradeNo();
				String payerAccount  = paymentInfo==null?"":paymentInfo.getPayerAccount();
				String logContent = "自动支付成功，外部订单号["+orderNo+"]， 支付金额["+settlePrice+"]，支付宝交易号["+tradeNo+"]，支付宝账号["+payerAccount+"]， 订单状态["+orderStatus+"].";
				this.saveLogInfo(logContent, vo.getId());
				
			}
			else
			{
				//返回失败
				String msg = reply==null?"PayPolicyOrderService return null":reply.getReturnMessage();
				result.put("resultCode", "F");
				result.put("resultMsg", msg);
				result.put("orderID", vo.getId().toString());
				String logContent = "自动支付失败，失败原因["+msg+"].";
				this.saveLogInfo(logContent, vo.getId());
			}
		}
		catch(Exception e)
		{
			//返回失败
			result.put("resultCode", "F");
			result.put("resultMsg", e.getMessage());
			result.put("orderID", vo.getId().toString());
			String logContent = "自动支付失败，失败原因["+e.getMessage()+"].";
			this.saveLogInfo(logContent, vo.getId());
		}
		log.info("paymentOrderTrans end.");
		return result;
	}

	/**
	 * Mirrors cancelOrderTrans: a fixed "F" result with no service call and no log.
	 */
	@Override
	public Map<String, Object> refundOrderTrans(
			Map<String, Object> params) throws BusinessException {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("resultCode", "F");
		result.put("resultMsg", "暂不提供该服务！");
		return result;
	}

	/**
	 * Looks up the external order by outOrderNo from "orderObj" and maps its status and passengers
	 * into a new OrderHead. Failures still return that order, holding only the local id and
	 * external number, under "returnOrder" together with resultCode "F".
	 */
	@Override
	public Map<String, Object> queryOrderTrans(Map<String, Object> params) throws BusinessException {
		log.info("queryOrderTrans start....");
		//接口结果集合
		Map<String, Object> result = new HashMap<String, Object>();
		//构造请求数据
		OrderHead vo = (OrderHead) params.get("orderObj");
		
		GetPolicyOrderByOrderNoRequest request = new GetPolicyOrderByOrderNoRequest();
		SecurityCredential security = new SecurityCredential();
		security.setAgencyCode(agencyCode);
		//外部订单号
		request.setSequenceNo(vo.getOutOrderNo());
		// Sequence type "1" is sent as-is and is also part of the signature.
		request.setSequenceNoType("1");
		
		//计算签名字符串
		StringBuilder sign = new StringBuilder();
		sign.append(security.getAgencyCode());
		sign.append(request.getSequenceNo());	
		sign.append(request.getSequenceNoType());
		sign.append(securityCode);
		security.setSign(EncryptUtil.MD5(sign.toString()));
		request.setCredential(security);
		log.info("GetPolicyOrderByOrderNoService signMD5 = "+security.getSign());
		// The returned order carries only the local id, the external number, the mapped status and
		// the passengers. On success the result holds resultCode "S", an empty resultMsg and "returnOrder".
		OrderHead resultOrder = new OrderHead();
		resultOrder.setId(vo.getId());
		resultOrder.setOutOrderNo(vo.getOutOrderNo());
		try
		{
			GetPolicyOrderByOrderNoReply reply = this.getGetPolicyOrderByOrderNoService().getPolicyOrderByOrderNo(request);
			if(reply != null && "S".equals(reply.getReturnCode()))
			{
				String status = reply.getOrderStatus();
				log.info("GetPolicyOrderByOrderNoService OutOrderNo = "+vo.getOutOrderNo()+" , stauts = "+status);
				// Raw remote status is logged first, then mapped to the local codes "1", "2" or
				// "3".
				status=convertResultOrderStatus(status);
				resultOrder.setOutOrderStatus(status);
				//获取乘机人姓名和票号
				WSPassenger[] passengerList = reply.getWsPassengerList();
				//成功解析开票信息，获取乘客数量
				int size = passengerList.length;
				List<OrderPassenger> pList = new ArrayList<OrderPassenger>();
				for(int i=0;i<size;i++)
				{
					WSPassenger passenger =passengerList[i];
					// Passengers with an empty name are skipped; names and ticket numbers are
					// trimmed, and a missing ticket number leaves the field unset.
					if(!StringUtil.isNull(passenger.getName()))
					{
						OrderPassenger orderPassenger = new OrderPassenger();
						orderPassenger.setPassengerName(passenger.getName().trim());
						if(!StringUtil.isNull(passenger.getTicketNo()))
						{
							orderPassenger.setTicketNo(passenger.getTicketNo().trim());
						}
						pList.add(orderPassenger);
					}
				}
				resultOrder.setPassengerList(pList);
				result.put("resultCode", "S");
				result.put("resultMsg", "");
				result.put("returnOrder", resultOrder);
			}
			else
			{
				String msg = reply==null?"GetPolicyOrderByOrderNoService return is null":reply.getReturnMessage();
				result.put("resultCode", "F");
				result.put("resultMsg", msg);
				result.put("returnOrder", resultOrder);
				//保存日志到数据库
				String logContent = "查询订单信息失败，外部订单号["+vo.getOutOrderNo()+"], 失败原因["+msg+"]";
				this.saveLogInfo(logContent, vo.getId());
			}
			
		}
		catch(Exception e)
		{
			//返回失败
			result.put("resultCode", "F");
			result.put("resultMsg", e.getMessage());
			result.put("returnOrder", resultOrder);
			log.error(e.getMessage(), e);
			String logContent = "查询订单信息失败，外部订单号["+vo.getOutOrderNo()+"], 失败原因["+e.getMessage()+"]";
			this.saveLogInfo(logContent, vo.getId());
		}
		log.info("queryOrderTrans end.");
		return result;
	}

	/**
	 * Tag written into every converted policy and every delete marker, so it must stay stable for
	 * deletes to match stored policies by source plus outPolicyId.
	 */
	@Override
	public String getPolicySource() {
		return "51BOOK";
	}

	/** 转换政策Vo **/
	private List<Policy> getPolicyDataToPolicy(
			PolicyData[] policyDatas,
			String commisionConfig, String minCommConfig, String allCity)
	{
		// Converts by-flights records into Policy rows, skipping any record that fails the filter,
		// has an unsplittable work time or route, is outside duty hours, or is past its ticketing
		// end. Accepted records need commission money of at most 0, no PNR switch, route "OW",
		// normal type 1 and business unit type "0". An exception outside the guarded splits, for
		// example a null commission, is not caught here and ends the whole conversion in the
		// caller's catch.
		List<Policy> policyList =new ArrayList<Policy>();
		for(int i=0;i<policyDatas.length;i++)
	    {
			// A fresh Policy is made for every record, so a rejected one is simply discarded.
			Policy policyVO = new Policy();
    		policyVO.setPolicySource(this.getPolicySource());

			// 只接取：返点金额不大于0、不换编码、单程、普通政策、业务类型为0的政策
			if(policyDatas[i].getCommisionMoney().intValue() <= 0 
					&& !policyDatas[i].getNeedSwitchPNR() 
					&& "OW".equalsIgnoreCase(policyDatas[i].getRouteType()) 
					&&1== policyDatas[i].getNormalType().intValue() 
					&&"0".equals(policyDatas[i].getBusinessUnitType()))
			{
				/* 外部政策的工作时间格式为“上班时间-下班时间”，WB 为上班时间，WE 为下班时间
				 * 24小时：表示全天可以出票 */
				String WB =null;
				String WE =null;

				try
				{
					// Example: "08:30-20:00" gives WB "08:30" and WE "20:00". A value without a
					// dash throws on index 1 and the record is skipped.
					WB  = policyDatas[i].getWorkTime().split("-")[0];
					WE = policyDatas[i].getWorkTime().split("-")[1];
				}
				catch (Exception e)
				{
					log.warn(e.getMessage()+" , WorkTime = "+policyDatas[i].getWorkTime(),e);
					continue;
				}
				
				// 必须符合制定的上下班时间才加入到政策里
				if(!this.checkOnDutyTime(WB)  ||!this.checkOffDutyTime(WE) )
				{
					continue;
				}

				String departure=null;
				String arrival = null;
						
				// Commission, route type, id and airline are set before the route split, but the
				// whole Policy is discarded if the split below fails.
				policyVO.setOutPolicyComm(policyDatas[i].getCommision().toString());
				policyVO.setRouteType("001");
				policyVO.setOutPolicyId(String.valueOf(policyDatas[i].getId()));
				policyVO.setAirline(policyDatas[i].getAirlineCode());
				//解析航路
				try 
				{
					// Example: "PEK-SHA" gives org PEK and dst SHA; a course without a dash is
					// logged and skipped.
					departure = policyDatas[i].getFlightCourse().split("-")[0];
					arrival = policyDatas[i].getFlightCourse().split("-")[1];
					policyVO.setOrg(departure);
					policyVO.setDst(arrival);
				} 
				catch (Exception e)
				{
					log.error(e.getMessage()+" , FlightCourse : "+policyDatas[i].getFlightCourse()
							+" , DepartureExclude : "+policyDatas[i].getDepartureExclude()
									+" , "+policyDatas[i].getArrivalExclude(), e);
					continue;
				}
				//舱位
				policyVO.setSeatClass(policyDatas[i].getSeatClass().replaceAll("/", ","));
				//航班
				if(!StringUtil.isNull(policyDatas[i].getFlightNoIncluding()))
				{
					// Each flight number gets the airline prefix and a trailing slash, for example
					// airline "ZZ" with "1234/5678" gives "ZZ1234/ZZ5678/".
					String [] flightNOs = policyDatas[i].getFlightNoIncluding().split("/");
					StringBuilder flightNoBuilder =new StringBuilder();
					for(String flightNo:flightNOs)
					{
						flightNoBuilder.append(policyVO.getAirline()).append(flightNo).append('/');
		    		}
					policyVO.setPolicyType("001");
		    		policyVO.setFlight(flightNoBuilder.toString());
				}
				else
				{
					policyVO.setPolicyType("001");
				}
				// The excluded list is built into a local builder, and only the policy type is set
				// from this branch.
				if(!StringUtil.isNull(policyDatas[i].getFlightNoExclude()))
				{
					String [] flightNOs = policyDatas[i].getFlightNoExclude().split("/");
					StringBuilder flightNoBuilder =new StringBuilder();
					for(String flightNo:flightNOs)
					{
						flightNoBuilder.append(policyVO.getAirline()).append(flightNo).append('/');
		    		}
					policyVO.setPolicyType("001");
				}
				// An empty cycle means every weekday, written with a trailing comma.
				if(StringUtil.isNull(policyDatas[i].getFlightCycle()))
				{
					policyVO.setWeekdays("1,2,3,4,5,6,7,");
				}
				else
				{
					// Only the digit 0 is rewritten, so "6,0" becomes "6,7"; other digits pass
					// through.
					policyVO.setWeekdays(policyDatas[i].getFlightCycle().replace("0", "7"));
				}
				//政策有效期
				if(!this.checkTicketValidDate(policyDatas[i].getPrintTicketStartDate(), policyDatas[i].getPrintTicketExpiredDate()))
				{
					//当前日期  不在政策有效期之内   过滤政策
					continue;
				}
				
				policyVO.setStartDate(StringUtil.getDisplayDate(policyDatas[i].getStartDate().getTime()));
				policyVO.setEndDate(StringUtil.getDisplayDate(policyDatas[i].getExpiredDate().getTime()));
				policyVO.setTicketStartDate(StringUtil.getDisplayDate(policyDatas[i].getPrintTicketStartDate()==null?null:policyDatas[i].getPrintTicketStartDate().getTime()));
				policyVO.setTicketEndDate(StringUtil.getDisplayDate(policyDatas[i].getPrintTicketExpiredDate()==null?null:policyDatas[i].getPrintTicketExpiredDate().getTime()));
				//BSP或B2B
				if("BSP".equals(policyDatas[i].getPolicyType()))
		        {
					policyVO.setTicketType("BSP");
					policyVO.setAutoTicket("N");
		        }
		        else
		        {
		        	policyVO.setTicketType("B2B");
		        	policyVO.setAutoTicket("N");
		        }

				//工作时间
				policyVO.setOutWorkTime(policyDatas[i].getWorkTime()+" ");
				policyVO.setOutCancelTime(policyDatas[i].getChooseOutWorkTime()+" ");
				policyVO.setTicketCost(policyDatas[i].getAgencyEfficiency());
				//999表示全部城市
				if("999".equals(departure))
				{
					policyVO.setOrg("ALL");
				}
				if(!StringUtil.isNull(policyDatas[i].getDepartureExclude()))
				{
					// Excluded codes are taken out of the policy's own departure, or out of the
					// configured city list when the departure is "999".
					String departAllCity = "999".equals(departure) ? allCity : policyVO.getOrg();
					for(String departExclude:policyDatas[i].getDepartureExclude().split("/"))
					{
						departAllCity = departAllCity.replaceAll(departExclude, "");
					}
					// Only doubled commas are collapsed; removing the first code leaves a leading
					// comma, for example "PEK,SHA,CAN" minus PEK gives ",SHA,CAN".
					policyVO.setOrg(departAllCity.replaceAll(",,", ","));
				}
				// Unlike departure, an arrival of "999" is stored as the full configured city list
				// rather than "ALL".
				if("999".equals(arrival))
				{
					policyVO.setDst(allCity);
				}
				if(!StringUtil.isNull(policyDatas[i].getArrivalExclude()))
				{
					String [] arrivalExcludes = policyDatas[i].getArrivalExclude().split("/");
					String arrivalAllCity = policyVO.getDst();
					for(String arrExclude:arrivalExcludes)
					{
						// Each excluded code is removed from this policy's own arrival list with
						// replaceAll, which treats the code as a regex. ",," is then collapsed:
						// "PEK,SHA,CAN" minus SHA gives "PEK,,CAN" and then "PEK,CAN".
						arrivalAllCity = arrivalAllCity.replaceAll(arrExclude, "");
					}
					policyVO.setDst(arrivalAllCity.replaceAll(",,", ","));
				}
				//备注
				policyVO.setOutPolicyMemo(policyDatas[i].getComment());
				//授权
				policyVO.setAuthOffice(policyDatas[i].getParam2());
				policyList.add(policyVO);
				
			}
	    }
		return policyList;
	}  
	
	/** 转换政策Vo **/
	private List<Policy> getPolicyDataToPolicy(
			com.dormetia.webservice.version2_0.getpolicydata.PolicyData[] policyDatas,
			String commisionConfig, String minCommConfig, String allCity)
	{
		// Same filter and field mapping as the by-flights converter, applied to records from the
		// paged full download; the two overloads must be kept in step when the rules change.
		List<Policy> policyList =new ArrayList<Policy>();
		for(int i=0;i<policyDatas.length;i++)
	    {
			Policy policyVO = new Policy();
    		policyVO.setPolicySource(this.getPolicySource());

			// 只接取：返点金额不大于0、不换编码、单程、普通政策、业务类型为0的政策
			if(policyDatas[i].getCommisionMoney().intValue() <= 0 
					&& !policyDatas[i].getNeedSwitchPNR() 
					&& "OW".equalsIgnoreCase(policyDatas[i].getRouteType()) 
					&&1== policyDatas[i].getNormalType().intValue() 
					&&"0".equals(policyDatas[i].getBusinessUnitType()))
			{
				/* 外部政策的工作时间格式为“上班时间-下班时间”，WB 为上班时间，WE 为下班时间
				 * 24小时：表示全天可以出票 */
				String WB =null;
				String WE =null;

				try
				{
					// The same split rule applies: only a value with a dash reaches the duty-time
					// checks.
					WB  = policyDatas[i].getWorkTime().split("-")[0];
					WE = policyDatas[i].getWorkTime().split("-")[1];
				}
				catch (Exception e)
				{
					log.warn(e.getMessage()+" , WorkTime = "+policyDatas[i].getWorkTime(),e);
					continue;
				}
				
				// 必须符合制定的上下班时间才加入到政策里
				if(!this.checkOnDutyTime(WB)  ||!this.checkOffDutyTime(WE) )
				{
					continue;
				}

				String departure=null;
				String arrival = null;
						
				policyVO.setOutPolicyComm(policyDatas[i].getCommision().toString());
				policyVO.setRouteType("001");
				policyVO.setOutPolicyId(String.valueOf(policyDatas[i].getId()));
				policyVO.setAirline(policyDatas[i].getAirlineCode());
				//解析航路
				try 
				{
					// Departure and arrival stay local so the "999" and exclusion handling below
					// can test the raw values after org and dst have been set.
					departure = policyDatas[i].getFlightCourse().split("-")[0];
					arrival = policyDatas[i].getFlightCourse().split("-")[1];
					policyVO.setOrg(departure);
					policyVO.setDst(arrival);
				} 
				catch (Exception e)
				{
					log.error(e.getMessage()+" , FlightCourse : "+policyDatas[i].getFlightCourse()
							+" , DepartureExclude : "+policyDatas[i].getDepartureExclude()
									+" , "+policyDatas[i].getArrivalExclude(), e);
					continue;
				}
				//舱位
				policyVO.setSeatClass(policyDatas[i].getSeatClass().replaceAll("/", ","));
				//航班
				if(!StringUtil.isNull(policyDatas[i].getFlightNoIncluding()))
				{
					String [] flightNOs = policyDatas[i].getFlightNoIncluding().split("/");
					StringBuilder flightNoBuilder =new StringBuilder();
					for(String flightNo:flightNOs)
					{
						flightNoBuilder.append(policyVO.getAirline()).append(flightNo).append('/');
		    		}
					policyVO.setPolicyType("001");
		    		policyVO.setFlight(flightNoBuilder.toString());
				}
				else
				{
					policyVO.setPolicyType("001");
				}
				if(!StringUtil.isNull(policyDatas[i].getFlightNoExclude()))
				{
					String [] flightNOs = policyDatas[i].getFlightNoExclude().split("/");
					StringBuilder flightNoBuilder =new StringBuilder();
					for(String flightNo:flightNOs)
					{
						flightNoBuilder.append(policyVO.getAirline()).append(flightNo).append('/');
		    		}
					policyVO.setPolicyType("001");
				}
				if(StringUtil.isNull(policyDatas[i].getFlightCycle()))
				{
					policyVO.setWeekdays("1,2,3,4,5,6,7,");
				}
				else
				{
					// Weekday mapping turns 0 into 7, as in the other converters.
					policyVO.setWeekdays(policyDatas[i].getFlightCycle().replace("0", "7"));
				}
				//政策有效期
				if(!this.checkTicketValidDate(policyDatas[i].getPrintTicketStartDate(), policyDatas[i].getPrintTicketExpiredDate()))
				{
					//当前日期  不在政策有效期之内   过滤政策
					continue;
				}
				
				policyVO.setStartDate(StringUtil.getDisplayDate(policyDatas[i].getStartDate().getTime()));
				policyVO.setEndDate(StringUtil.getDisplayDate(policyDatas[i].getExpiredDate().getTime()));
				policyVO.setTicketStartDate(StringUtil.getDisplayDate(policyDatas[i].getPrintTicketStartDate()==null?null:policyDatas[i].getPrintTicketStartDate().getTime()));
				policyVO.setTicketEndDate(StringUtil.getDisplayDate(policyDatas[i].getPrintTicketExpiredDate()==null?null:policyDatas[i].getPrintTicketExpiredDate().getTime()));
				//BSP或B2B
				if("BSP".equals(policyDatas[i].getPolicyType()))
		        {
					policyVO.setTicketType("BSP");
					policyVO.setAutoTicket("N");
		        }
		        else
		        {
		        	policyVO.setTicketType("B2B");
		        	policyVO.setAutoTicket("N");
		        }

				//工作时间
				policyVO.setOutWorkTime(policyDatas[i].getWorkTime()+" ");
				policyVO.setOutCancelTime(policyDatas[i].getChooseOutWorkTime()+" ");
				policyVO.setTicketCost(policyDatas[i].getAgencyEfficiency());
				//999表示全部城市
				if("999".equals(departure))
				{
					policyVO.setOrg("ALL");
				}
				// Exclusions apply to the raw departure code or, for "999", to the configured city
				// list.
				if(!StringUtil.isNull(policyDatas[i].getDepartureExclude()))
				{
					// Excluded codes are taken out of the policy's own departure, or out of the
					// configured city list when the departure is "999".
					String departAllCity = "999".equals(departure) ? allCity : policyVO.getOrg();
					for(String departExclude:policyDatas[i].getDepartureExclude().split("/"))
					{
						departAllCity = departAllCity.replaceAll(departExclude, "");
					}
					policyVO.setOrg(departAllCity.replaceAll(",,", ","));
				}
				if("999".equals(arrival))
				{
					policyVO.setDst(allCity);
				}
				// Arrival exclusions work on whatever dst already holds, which for "999" is the
				// full city list.
				if(!StringUtil.isNull(policyDatas[i].getArrivalExclude()))
				{
					String [] arrivalExcludes = policyDatas[i].getArrivalExclude().split("/");
					String arrivalAllCity = policyVO.getDst();
					for(String arrExclude:arrivalExcludes)
					{
						arrivalAllCity = arrivalAllCity.replaceAll(arrExclude, "");
					}
					policyVO.setDst(arrivalAllCity.replaceAll(",,", ","));
				}
				//备注
				policyVO.setOutPolicyMemo(policyDatas[i].getComment());
				//授权
				policyVO.setAuthOffice(policyDatas[i].getParam2());
				policyList.add(policyVO);
				
			}
	    }
		return policyList;
	}  
	/** 转换政策Vo **/
	private Policy getModifiedPolicyDataToPolicy(ModifiedPolicyData modifiedPolicyData,
			String commisionConfig, String minCommConfig, String allCity)
	{
		// Converts one sync record, returning null rather than skipping when any filter rule
		// rejects it; getPolicyListTrans treats null as "nothing to add". The checks run in the
		// same order as the list converters, as separate early returns.
		Policy policyVO = new Policy();
		policyVO.setPolicySource(this.getPolicySource());
		// 只接取：返点金额不大于0、不换编码、单程、普通政策、业务类型为0的政策
		if(modifiedPolicyData.getCommisionMoney().intValue() > 0 )
		{
			return null;
		}
		if(modifiedPolicyData.isNeedSwitchPNR())
		{
			return null;
		}
		if(!"OW".equalsIgnoreCase(modifiedPolicyData.getRouteType()))
		{
			return null;
		}
		// Unboxing a null normal type would throw here, and nothing in this method catches it.
		if(1!= modifiedPolicyData.getNormalType())
		{
			return null;
		}
		if(!"0".equals(modifiedPolicyData.getBusinessUnitType()))
		{
			return null;
		}
		/* 外部政策的工作时间格式为“上班时间-下班时间”，WB 为上班时间，WE 为下班时间
		 * 24小时：表示全天可以出票 */
		String WB =null;
		String WE =null;
		try
		{
			WB  = modifiedPolicyData.getWorkTime().split("-")[0];
			WE = modifiedPolicyData.getWorkTime().split("-")[1];
		}
		catch (Exception e)
		{
			log.warn(e.getMessage()+" , WorkTime = "+modifiedPolicyData.getWorkTime(),e);
			return null;
		}
		
		// 必须符合制定的上下班时间才加入到政策里
		if(!this.checkOnDutyTime(WB)  ||!this.checkOffDutyTime(WE) )
		{
			return null;
		}

		String departure=null;
		String arrival = null;
				
		// Commission, route type, id and airline are written before the route split; on a failed
		// split the partly filled Policy is dropped by returning null.
		policyVO.setOutPolicyComm(modifiedPolicyData.getCommision().toString());
		policyVO.setRouteType("001");
		policyVO.setOutPolicyId(String.valueOf(modifiedPolicyData.getId()));
		policyVO.setAirline(modifiedPolicyData.getAirlineCode());
		//解析航路
		try 
		{
			departure = modifiedPolicyData.getFlightCourse().split("-")[0];
			arrival = modifiedPolicyData.getFlightCourse().split("-")[1];
			policyVO.setOrg(departure);
			policyVO.setDst(arrival);
		} 
		catch (Exception e)
		{
			log.error(e.getMessage()+" , FlightCourse : "+modifiedPolicyData.getFlightCourse(), e);
			return null;
		}
		//舱位
		policyVO.setSeatClass(modifiedPolicyData.getSeatClass().replaceAll("/", ","));
		//航班
		if(!StringUtil.isNull(modifiedPolicyData.getFlightNoIncluding()))
		{
			String [] flightNOs = modifiedPolicyData.getFlightNoIncluding().split("/");
			StringBuilder flightNoBuilder =new StringBuilder();
			for(String flightNo:flightNOs)
			{
				flightNoBuilder.append(policyVO.getAirline()).append(flightNo).append('/');
    		}
			policyVO.setPolicyType("001");
    		policyVO.setFlight(flightNoBuilder.toString());
		}
		else
		{
			policyVO.setPolicyType("001");
		}
		if(!StringUtil.isNull(modifiedPolicyData.getFlightNoExclude()))
		{
			String [] flightNOs = modifiedPolicyData.getFlightNoExclude().split("/");
			StringBuilder flightNoBuilder =new StringBuilder();
			for(String flightNo:flightNOs)
			{
				flightNoBuilder.append(policyVO.getAirline()).append(flightNo).append('/');
    		}
			policyVO.setPolicyType("001");
		}
		if(StringUtil.isNull(modifiedPolicyData.getFlightCycle()))
		{
			policyVO.setWeekdays("1,2,3,4,5,6,7,");
		}
		else
		{
			policyVO.setWeekdays(modifiedPolicyData.getFlightCycle().replace("0", "7"));
		}
		//政策有效期
		if(!this.checkTicketValidDate(modifiedPolicyData.getPrintTicketStartDate(), modifiedPolicyData.getPrintTicketExpiredDate()))
		{
			//当前日期  不在政策有效期之内   过滤政策
			return null;
		}
		
		policyVO.setStartDate(StringUtil.getDisplayDate(modifiedPolicyData.getStartDate().getTime()));
		policyVO.setEndDate(StringUtil.getDisplayDate(modifiedPolicyData.getExpiredDate().getTime()));
		policyVO.setTicketStartDate(StringUtil.getDisplayDate(modifiedPolicyData.getPrintTicketStartDate()==null?null:modifiedPolicyData.getPrintTicketStartDate().getTime()));
		policyVO.setTicketEndDate(StringUtil.getDisplayDate(modifiedPolicyData.getPrintTicketExpiredDate()==null?null:modifiedPolicyData.getPrintTicketExpiredDate().getTime()));
		//BSP或B2B
		if("BSP".equals(modifiedPolicyData.getPolicyType()))
        {
			policyVO.setTicketType("BSP");
			policyVO.setAutoTicket("N");
        }
        else
        {
        	policyVO.setTicketType("B2B");
        	policyVO.setAutoTicket("N");
        }

		//工作时间
		policyVO.setOutWorkTime(modifiedPolicyData.getWorkTime()+" ");
		policyVO.setOutCancelTime(modifiedPolicyData.getChooseOutWorkTime()+" ");
		policyVO.setTicketCost(modifiedPolicyData.getAgencyEfficiency());
		//取出始发地
		String departAllCity= policyVO.getOrg();
		//999表示全部城市
		if("999".equals(departure))
		{
			//设置为所有City
			policyVO.setOrg("ALL");
			departAllCity = allCity;
		}
		if(!StringUtil.isNull(modifiedPolicyData.getDepartureExclude()))
		{
			String [] departureExcludes = modifiedPolicyData.getDepartureExclude().split("/");
			for(String departExclude:departureExcludes)
			{
				departAllCity = departAllCity.replaceAll(departExclude, "");		  			
			}
			policyVO.setOrg(departAllCity.replaceAll(",,", ","));
		}
		//取出目的地
		String arrivalAllCity= policyVO.getDst();
		if("999".equals(arrival))
		{
			policyVO.setDst(allCity);
			arrivalAllCity = allCity;
		}
		if(!StringUtil.isNull(modifiedPolicyData.getArrivalExclude()))
		{
			String [] arrivalExcludes = modifiedPolicyData.getArrivalExclude().split("/");
			for(String arrExclude:arrivalExcludes)
			{
				// The codes are regular expressions for replaceAll, and any substring match is
				// removed, not only whole codes.
				arrivalAllCity = arrivalAllCity.replaceAll(arrExclude, "");					  			
			}
			policyVO.setDst(arrivalAllCity.replaceAll(",,", ","));
		}
		//备注
		policyVO.setOutPolicyMemo(modifiedPolicyData.getComment());
		//授权
		policyVO.setAuthOffice(modifiedPolicyData.getParam2());
		return policyVO;
	}  
	
	/**
	 * Maps the remote order status to local codes: "6" becomes "2", "5" or "15" becomes "1", and
	 * every other value, null included, becomes "3".
	 */
	private String convertResultOrderStatus(String resultOrderStatus)
	{
		String status = "";	
		if ("6".equals(resultOrderStatus))
		{
			// 出票成功
			status="2";
		}
		else if ("5".equals(resultOrderStatus) || "15".equals(resultOrderStatus))
		{	
			// 等待出票
			status="1";
		}
		else
		{	
			//出票失败
			status="3";
		}
		return status;
	}
	
	/** 校验上班时间 **/
	private boolean checkOnDutyTime(String time)
	{
		// "24小时" anywhere in the text means open all day. Otherwise "HH:mm" is set on a calendar
		// for today, and the check fails while the current time is earlier. Example: "08:30" fails
		// at 08:15 and passes at 09:00.
		if(time.indexOf("24小时") != -1) 
		{
			return true;
		}
		try
		{
			String []  currTime= time.split(":");
			Calendar cur =Calendar.getInstance();
			Calendar dutyTime = Calendar.getInstance();
			// Seconds and milliseconds are not cleared, so they come from the moment the calendar
			// was created.
			dutyTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(currTime[0])); 
			dutyTime.set(Calendar.MINUTE, Integer.parseInt(currTime[1]));
			if(cur.compareTo(dutyTime) < 0)
			{	
				return false; 
			}
			return true;
		}
		catch(Exception e)
		{
			// Non-numeric parts or a missing ':' are logged and count as off duty, which drops the
			// policy.
			log.error(e.getMessage(),e);
			return false;
		}
	}  
	/** 校验下班时间 **/
	private boolean checkOffDutyTime(String time)
	{
		// Passes while now plus 30 minutes is not after the off-duty time. Example: with "20:00",
		// 19:20 gives 19:50 and passes, while 19:45 gives 20:15 and fails.
		if(time.indexOf("24小时") != -1) 
		{
			return true;
		}
		try
		{
			String [] currTime= time.split(":");
			Calendar cur =Calendar.getInstance();
			
			//出票时间提前半个小时
			cur.add(Calendar.MINUTE, 30);
			
			Calendar dutyTime = Calendar.getInstance();
			dutyTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(currTime[0])); 
			dutyTime.set(Calendar.MINUTE, Integer.parseInt(currTime[1]));
			if(dutyTime.compareTo(cur) < 0)
			{	
				return false; 
			}
			return true;
		}
		catch(Exception e)
		{
			log.error(e.getMessage(),e);
			return false;
		}
	} 
	/** 校验政策当前时间是否在出票有效期内 **/
	private boolean checkTicketValidDate(Calendar startDate,Calendar endDate)
	{
		// A null start date makes the policy valid without looking at the end date.
		if(startDate==null)
		{
			return true;
		}
		Calendar currDate = Calendar.getInstance();
		// Only the end date is compared; a start date in the future does not reject the policy.
		if (currDate.after(endDate))
		{
			return false;
		}
		return true;
	}
	/**
	 * Each getter builds a new stub on every call, from requestURL plus a fixed service path;
	 * nothing is cached between calls.
	 */
	public SynchronizePolicyDataService_2_0HttpBindingStub getSynchronizePolicyDataService() throws Exception
	{
		URL endpoint = new URL(requestURL+"/dormetia/service/synchronizePolicyDataService2.0");
        return new SynchronizePolicyDataService_2_0HttpBindingStub(endpoint, null);
	}

	public GetPolicyDataService_2_0HttpBindingStub getGetPolicyDataService() throws Exception
	{
		URL endpoint = new URL(requestURL+"/dormetia/service/getPolicyDataService2.0");
        return new GetPolicyDataService_2_0HttpBindingStub(endpoint, null);
	}
	public CreatePolicyOrderByPNRService_2_0HttpBindingStub getCreatePolicyOrderByPNRService() throws Exception
	{
		URL endpoint = new URL(requestURL+"/dormetia/service/createPolicyOrderByPNRService2.0");
        return new CreatePolicyOrderByPNRService_2_0HttpBindingStub(endpoint, null);
	}
	/**
	 * Used by createOrderTrans; the endpoint is resolved per order, so a changed requestURL takes
	 * effect on the next call.
	 */
	public CreatePolicyOrderBySpecialPnrService_2_0HttpBindingStub getCreatePolicyOrderBySpecialPnrService() throws Exception
	{
		URL endpoint = new URL(requestURL+"/dormetia/service/createPolicyOrderBySpecialPnrService2.0");
        return new CreatePolicyOrderBySpecialPnrService_2_0HttpBindingStub(endpoint, null);
	}
	public GetPolicyOrderByOrderNoService_2_0HttpBindingStub getGetPolicyOrderByOrderNoService() throws Exception
	{
		URL endpoint = new URL(requestURL+"/dormetia/service/getPolicyOrderByOrderNoService2.0");
        return new GetPolicyOrderByOrderNoService_2_0HttpBindingStub(endpoint, null);
	}
	public PayPolicyOrderService_2_0HttpBindingStub getPayPolicyOrderService() throws Exception
	{
		URL endpoint = new URL(requestURL+"/dormetia/service/payPolicyOrderService2.0");
        return new PayPolicyOrderService_2_0HttpBindingStub(endpoint, null);
	}
	/**
	 * Used by queryPolicyListTrans, the only caller in this class that turns its construction
	 * failure into a BusinessException.
	 */
	public GetPolicyDataByFlightsService_2_0HttpBindingStub getQueryPolicyDataFlightsService() throws Exception
	{
		URL endpoint = new URL(requestURL+"/dormetia/service/getPolicyDataByFlightsService2.0");
        return new GetPolicyDataByFlightsService_2_0HttpBindingStub(endpoint, null);
	}
	public String getAgencyCode() {
		return agencyCode;
	}

	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}

	public String getSecurityCode() {
		return securityCode;
	}

	/**
	 * Changing it changes every signature sent afterwards, since each request appends this value
	 * before hashing.
	 */
	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public String getRequestURL() {
		return requestURL;
	}

	/**
	 * Takes effect on the next request, because each stub getter reads the field afresh.
	 */
	public void setRequestURL(String requestURL) {
		this.requestURL = requestURL;
	}
	public String getPaymentReturnUrl()
	{
		return paymentReturnUrl;
	}
	public void setPaymentReturnUrl(String paymentReturnUrl)
	{
		this.paymentReturnUrl = paymentReturnUrl;
	}
	public String getNotifiedUrl()
	{
		return notifiedUrl;
	}
	public void setNotifiedUrl(String notifiedUrl)
	{
		this.notifiedUrl = notifiedUrl;
	}
	public String getUserName()
	{
		return userName;
	}
	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	public String getPassword()
	{
		return password;
	}
	public void setPassword(String password)
	{
		this.password = password;
	}
	public boolean isAutoPaySwitch()
	{
		return autoPaySwitch;
	}
	/**
	 * Read on every paymentOrderTrans call, so switching it needs no restart of the stubs.
	 */
	public void setAutoPaySwitch(boolean autoPaySwitch)
	{
		this.autoPaySwitch = autoPaySwitch;
	}
}
