/*
 * Connects the application's policy, order and payment flows to four remote SOAP services.
 * Requests are gb2312 XML built by hand or from the MessageFormat templates at the end, and
 * replies are parsed with dom4j. Bulk policy data comes in two steps: the policy service returns a
 * download URL, then the archive is saved under contentPath and each Table element becomes a
 * Policy; per-flight queries instead map the attributes of Response elements returned by the rate
 * service. A reply that is empty or all digits is treated as an error code and expanded through
 * the message map loaded at construction. Progress markers for incremental packages and
 * deleted-policy queries live in the inherited interface-parameter store, and office codes found
 * by rate code are cached for the life of the instance.
 */
package com.ralvelor.opps.outinterface.service;

import cn.weldelia.policy.WeldeLiaAutoPayServerSoap;
import cn.weldelia.policy.WeldeLiaAutoPayServerSoapStub;
import cn.weldelia.policy.WeldeLiaOrderServerSoap;
import cn.weldelia.policy.WeldeLiaOrderServerSoapStub;
import cn.weldelia.policy.WeldeLiaPolicyServerSoap;
import cn.weldelia.policy.WeldeLiaPolicyServerSoapStub;
import cn.weldelia.policy.WeldeLiaRateServerSoap;
import cn.weldelia.policy.WeldeLiaRateServerSoapStub;

import com.ralvelor.opps.agent.domain.OrderFlight;
import com.ralvelor.opps.agent.domain.OrderHead;
import com.ralvelor.opps.agent.domain.OrderPassenger;
import com.ralvelor.opps.exception.BusinessException;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.util.MathUtil;
import com.ralvelor.opps.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.axis.AxisFault;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * getInterfaceParamValue, saveInterfaceParamValue and saveLogInfo are not declared here, so they
 * come from the superclass; every failure path below writes its reason through saveLogInfo, keyed
 * by order id when there is one.
 */
public class WeldeLiaWebInterfaceImpl extends AbstractWebInterfaceService{
	
	
	private static final Logger log = LoggerFactory
			.getLogger(WeldeLiaWebInterfaceImpl.class);
	
	/**
	 * The classpath root URL with "WEB-INF/classes/" removed, so downloads land in the web
	 * application root. It stays a URI string such as "file:/app/", which is why getPolicy passes
	 * it through new URI before making a File.
	 */
	private String contentPath = WeldeLiaWebInterfaceImpl.class.getClassLoader().getResource("").toString().replaceAll("WEB-INF/classes/","");
    
    /**
     * Store key for the next incremental-package time, kept as "yyyy-MM-dd HH:mm:ss".
     * getPolicyAllListTrans blanks it with a single space, so the next incremental run restarts
     * from the current time.
     */
    private static final String WELDELIA_UPDATE_POLICY_TM = "WELDELIA_UPDATE_POLICY_TM";
	
	/**
	 * Store key for the time from which deleted policy ids are requested next; it is written only
	 * after a successful query.
	 */
	private static final String WELDELIA_DEL_POLICY_TIME = "WELDELIA_DEL_POLICY_TIME";
	
	/**
	 * Account name sent in policy and rate requests; order, payment and office-code requests use
	 * orderUser instead.
	 */
	private String policyUser = "example_policy_user";
	
	private String orderUser = "example_order_user";
	
	/**
	 * The service getters build a new stub from these endpoint fields on every call, so a setter
	 * change takes effect on the next request.
	 */
	private String policyURL = "http://policy.weldelia.cn/WeldeLiaPolicyServer.asmx";
	
	private String orderURL = "http://policy.weldelia.cn/WeldeLiaOrderServer.asmx";
	
	private String autoPayURL = "http://policy.weldelia.cn/WeldeLiaAutoPayServer.asmx";
	
	private String ratePolicyURL = "http://policy.weldelia.cn/WeldeLiaRateServer.asmx";
	
	/**
	 * Off by default; while false, paymentOrderTrans answers "F" without contacting the payment
	 * service.
	 */
	private boolean autoPaySwitch = false;
	
	/**
	 * Maps a numeric reply code to readable text for getErrorMsg; init rebuilds it from the
	 * properties resource.
	 */
	private Map<String,String> errorMsgMap = new HashMap<String, String>();
	
	/**
	 * Cache from rate code to office code, filled by getOfficeCodeByRateCode. Nothing in this
	 * class removes entries, so a code is fetched remotely at most once unless two lookups race.
	 */
	private Map<String,String> officeCodeMap = new HashMap<String, String>();

	
	/**
	 * Loads the reply-code messages from the properties resource on the classpath. Read and I/O
	 * failures are only logged, which leaves the map empty, and getErrorMsg then returns bare
	 * codes.
	 */
	public void init(){
		log.info("weldelia get error msg properties init start....");
		Properties resource = new Properties();
		InputStream is = null;
		// Clearing first makes a second call replace the map instead of merging with old entries.
		errorMsgMap.clear();
		try {
			is = WeldeLiaWebInterfaceImpl.class.getClassLoader().getResourceAsStream("weldeliaErrorMsg.properties");
			resource.load(is);
			Set<Map.Entry<Object,Object>> set = resource.entrySet();
			Map.Entry<Object,Object> entry = null;
			Iterator<Map.Entry<Object,Object>> iterator = set.iterator();
			while (iterator.hasNext()) {
				entry = iterator.next();
				// Properties.load(InputStream) decodes bytes as ISO-8859-1, so the value is turned
				// back into bytes and decoded as UTF-8 to recover text stored in UTF-8.
				errorMsgMap.put((String)entry.getKey(), new String(((String)entry.getValue()).getBytes("ISO-8859-1"),"UTF-8"));
			}
		}catch (FileNotFoundException e) {
			log.error("weldeliaErrorMsg init error (FileNotFoundException)....",e);
		}catch (IOException e) {
			log.error("weldeliaErrorMsg init error (IOException)....",e);
		}finally{
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		log.info("weldelia get error msg properties init end.");
	}
	
	/**
	 * Loads the message map before any request can need getErrorMsg.
	 */
	public WeldeLiaWebInterfaceImpl(){
		init();
	}

	/**
	 * Returns false when price1 minus price2 is greater than the PRICE_CONFIG parameter times
	 * count. With PRICE_CONFIG "10" and count "2" the limit is 20, so a difference of 30 gives
	 * false and a difference of exactly 20 gives true. Any failure to read or parse the values
	 * also gives false.
	 */
	@Override
    public boolean checkPrice(String price1, String price2, String count)throws BusinessException {
        try{
            String priceConfigDB = getInterfaceParamValue("PRICE_CONFIG");
            BigDecimal priceConfig = new BigDecimal(MathUtil.mul(priceConfigDB,count));
            BigDecimal price = new BigDecimal(MathUtil.sub(price1,price2));
            // compareTo returns -1, 0 or 1, so ">= 1" means strictly greater; equal to the limit
            // passes.
            if (price.compareTo(priceConfig)>=1){
                return false;
            }
        }catch(Exception e){
    	   log.warn(e.getMessage());
            return false;
        }
        return true;
    }
	
	/**
	 * Asks the rate service for policies matching one flight, using the airlineCode, departCode,
	 * arrivalCode and flightDate entries of params. Error replies and exceptions are logged and
	 * recorded, and whatever was collected so far is returned, possibly an empty list.
	 */
	public List<Policy> queryPolicyListTrans(Map<String, Object> params) throws BusinessException{
		List<Policy> resultList = new ArrayList<Policy>();
		
		String airlineCode = (String)params.get("airlineCode");
		String departCode = (String)params.get("departCode");
		String arrivalCode = (String)params.get("arrivalCode");
		String flightDate = (String)params.get("flightDate");
		
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"gb2312\"?>");
		xml.append("<JIT-Policy-Request>");
		xml.append("<Request username=\"").append(policyUser).append("\" ");
		xml.append("scity=\"").append(departCode).append("\" ");
		xml.append(" ecity=\"").append(arrivalCode).append("\" ");
		xml.append("date=\"").append(flightDate).append("\" ");
		// Voyage type is fixed at "0" and the cabin is left blank, so every cabin is requested for
		// the given airline.
		xml.append("aircome=\"").append(airlineCode).append("\" vayagetype=\"0\" amount=\"50\" cabin=\"\" />");
		xml.append("</JIT-Policy-Request>");
		String s = xml.toString();
		log.info(new StringBuilder("queryPolicyListTrans request xml : ").append(s).toString());
		try {
			String result = getWeldeLiaRateService().getRateList(s);
			log.info(new StringBuilder("get result : ").append(result).toString());
			if(!isErrorMsg(result)){
				String commisionConfig = null;
				String minCommConfig = null;
				Document doc = parseXml(result);
				Element root = doc.getRootElement();
				// The path starts with "//", so it finds Response elements at any depth. Each one
				// is mapped from its attributes by getFlightXmlToPolicy, and elements rejected
				// there return null and are skipped.
				List<Element> elements = root.selectNodes("//Response");
				List<Policy> policyList = null;
				for (Element table : elements) {
					policyList = getFlightXmlToPolicy(commisionConfig,minCommConfig,table);
					if (policyList != null && policyList.size() > 0) {
						resultList.addAll(policyList);
					}
				}
				return resultList;
			}else{
				result = getErrorMsg(result);
				String logContent = new StringBuilder("根据航班信息匹配政策失败，失败原因[").append(result).append(']').toString();
				this.saveLogInfo(logContent,null);
			}
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			String logContent = new StringBuilder("根据航班信息匹配政策异常！ ").append(e.getMessage()).append(" , 请求xml[").append(s).append("].").toString();
			this.saveLogInfo(logContent,null);
		} 
		
		return resultList;
	}
	

	/**
	 * Fetches every incremental package from the stored time marker up to three minutes before
	 * now, one package per three-minute step, and then fetches deleted ids. The result map holds
	 * "updateList" and "deleteList".
	 */
	public Map<String,Object> getPolicyListTrans(Map<String, Object> params) throws BusinessException {
		Map<String,Object> result = new HashMap<String,Object>();
		// Argument order follows POLICY_REQUEST_XML: basepack is 1 here and 0 in
		// getPolicyAllListTrans, index 5 (uptime) is filled per step, and index 6 (tm) is fixed at
		// "3".
		Object[] reqParams = {policyUser, 0, 0, 0, 1, "", "3"};
		String tm = StringUtil.nullToSpace(this.getInterfaceParamValue(WELDELIA_UPDATE_POLICY_TM)).trim();
		List<Policy> updateList = new ArrayList<Policy>();
		String currTimeString = "";
		SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar tmTime = Calendar.getInstance();
		
		// With no stored marker, the run starts three minutes back. A marker that cannot be parsed
		// gets the same fallback, and its bad text is replaced so it is not saved again.
		if (StringUtil.isNull(tm)) {
			tmTime.add(Calendar.MINUTE,-3);
			currTimeString = StringUtil.getDisplayDate(tmTime.getTime(),"yyyy-MM-dd HH:mm:ss");
		}else{
			currTimeString = tm;
			try {
				tmTime.setTime(tempDate.parse(currTimeString));
			} catch (ParseException e1) {
				log.error("Date formate error. ",e1);
				tmTime = Calendar.getInstance();
				tmTime.add(Calendar.MINUTE,-3);
				currTimeString = StringUtil.getDisplayDate(tmTime.getTime(),"yyyy-MM-dd HH:mm:ss");
			}
		}
		
		// Both the marker and the cutoff are trimmed to whole minutes so that three-minute steps
		// compare evenly.
		tmTime.set(Calendar.SECOND, 0);
		tmTime.set(Calendar.MILLISECOND, 0);
		
		// Each pass recomputes the cutoff as now minus three minutes. Example: marker 10:00, now
		// 10:07:30, cutoff 10:04; packages for 10:00 and 10:03 are fetched, the marker moves to
		// 10:06, that is past the cutoff, and the loop ends with "…10:06:00" saved.
		do {
			String timeMsg = "";
			Calendar currTime = Calendar.getInstance();
			currTime.add(Calendar.MINUTE,-3);
			currTime.set(Calendar.SECOND, 0);
			currTime.set(Calendar.MILLISECOND, 0);
			
			if(currTime.getTimeInMillis() < tmTime.getTimeInMillis()){
				log.info(new StringBuilder("今日更新包，已经更新完成！").append(currTimeString).toString());
				break;
			}
			
			timeMsg = StringUtil.getDisplayDate(tmTime.getTime(),"yyyy-MM-dd HH:mm:ss");
			reqParams[5] = timeMsg;
			String url = getPolicyRequestURL(reqParams);
			// With no URL the loop stops without moving the marker, so the same time is tried
			// again on the next run.
			if (StringUtil.isNull(url)) {
				log.warn(new StringBuilder("get update policy url error. param = ").append(timeMsg).toString());
				break;
			}
			try {
				log.info(new StringBuilder("getUpdatePolicyListTrans url[").append(url).append("].").toString());
				List<Policy> results = getPolicy(contentPath + "weldelia_policy_update.rar", url);
				
				int updateCount = 0;
				int delCount = 0;
				for (Policy p : results) {
					// Policies with status "03" are counted in the delete tally of the log line;
					// all of them still go into updateList.
					if ("03".equals(p.getStatus())) {
						delCount++;
					}else{
						updateCount++;
					}
				}
				updateList.addAll(results);
				String logContent = new StringBuilder("获取下载更新包，更新 count[").append(updateCount).append("]，删除 count[")
						.append(delCount).append("]，更新时间[").append(timeMsg).append("]，url[").append(url).append("].").toString();
				this.saveLogInfo(logContent,null);
				
				// The marker moves only after a package has been downloaded and parsed. A failure
				// falls through to the break below with the marker still at the failed time.
				tmTime.add(Calendar.MINUTE, 3);
				currTimeString = StringUtil.getDisplayDate(tmTime.getTime(),"yyyy-MM-dd HH:mm:ss");
				continue;
			} catch (Exception e) {
				log.error(new StringBuilder("get update policy url error. param = ").append(timeMsg).toString(),e);
				String logContent = new StringBuilder("获取下载更新包失败，错误信息[").append(e.toString()).append("],更新时间[").append(timeMsg).append("] , url[").append(url).append("].").toString();
				this.saveLogInfo(logContent,null);
			} 
			break;
		}while(true);
		
		

		// Saved whether or not the loop stopped early. The value is the first time not yet
		// fetched, or the starting time if nothing succeeded.
		this.saveInterfaceParamValue(WELDELIA_UPDATE_POLICY_TM, currTimeString);
		// Deleted ids use their own marker, so they are fetched even when no update package was.
		List<Policy> delPolicyList = getPolicyDelList();
		result.put("updateList", updateList);
		result.put("deleteList", delPolicyList);
		
		return result;
	}
	
	
	/**
	 * Downloads the full policy package for today. Index 6 carries getUpdateTime's slot number,
	 * and index 4 (basepack) is 0, unlike the incremental request.
	 */
	public List<Policy> getPolicyAllListTrans(Map<String, Object> params) throws BusinessException {
		Object[] reqParams = {policyUser, 0, 0, 0, 0, StringUtil.getDate(), getUpdateTime()};
		String url = getPolicyRequestURL(reqParams);
		List<Policy> results = null;
		if(!StringUtil.isNull(url)){
			// The incremental marker is blanked before the download, so even a failed full
			// download makes the next incremental run restart from three minutes before the
			// current time.
			saveInterfaceParamValue(WELDELIA_UPDATE_POLICY_TM, " ");
			try {
				results = getPolicy(contentPath + "weldelia_policy_all.rar", url);
			} catch (IOException e) {
				// A download failure is thrown to the caller as a BusinessException; a failure to
				// get a URL returns an empty list instead.
				throw new BusinessException(e.getMessage(), e);
			}
			String logContent = new StringBuilder("获取下载基础包，更新记录 count[ ").append(results.size()).append("] , url[").append(url).append("].").toString();
			this.saveLogInfo(logContent,null);
		}else{
			results = new ArrayList<Policy>();
		}
		return results;
	}

	@Override
	public String getPolicySource() {
		return "WELDELIA";
	}

	/**
	 * Creates a remote order from a PNR and the chosen policy. params must hold "orderObj",
	 * "orderPolicyObj" and the two city-name strings. Success fills the map through
	 * procCreateOrder; failure gives resultCode "F" with the reason and the order id.
	 */
	public Map<String, Object> createOrderTrans(Map<String, Object> params) throws BusinessException {
		Map<String,Object> result = new HashMap<String,Object>();
		OrderHead vo = (OrderHead)params.get("orderObj");
		Policy orderPolicy = (Policy)params.get("orderPolicyObj");
		String departCodeCName = (String)params.get("departCodeCName");
		String arrivalCodeCName = (String)params.get("arrivalCodeCName");
		
		boolean isError = false;

		// Indexes match ORDER_CREATE_XML. Index 5 is the whole PnrInfo attribute, so setting it to
		// "" drops the attribute from the request.
		Object[] reqParams = {orderUser, vo.getPnr(), orderPolicy.getOutPolicyId(), orderPolicy.getOutPolicyComm(), orderPolicy.getOutPolicyNo(), ""};
		MessageFormat mf = new MessageFormat(ORDER_CREATE_XML);
		String data = null;
		String res = null;
		try {
			StringBuilder pnrInfo = new StringBuilder();
			// PnrInfo is a '|'-separated record: "O|P|", then PNR "^F^" big PNR, flight date,
			// origin code and name, destination code and name, flight number followed by "^N||",
			// departure and arrival times, cabin, discount, price, taxes, passenger count, then
			// each name ending in '@'.
			pnrInfo.append("PnrInfo=\"O|P|");
			pnrInfo.append(vo.getPnr()).append("^F^").append(StringUtil.isNull(vo.getBigPnr())?"":vo.getBigPnr()).append('|');
			List<OrderFlight> orderFlightList = vo.getFlightList();
			// Only the first flight segment is described; any further segments are not sent.
			OrderFlight flightVO = orderFlightList.get(0);
			pnrInfo.append(flightVO.getFlightDate()).append('|');
			pnrInfo.append(flightVO.getOrg()).append('|');
			pnrInfo.append(departCodeCName).append('|');
			pnrInfo.append(flightVO.getDst()).append('|');
			pnrInfo.append(arrivalCodeCName).append('|');
			pnrInfo.append(flightVO.getFlightNo()).append("^N||");
			// Only the first four characters of each time are sent. A time shorter than four
			// characters throws StringIndexOutOfBoundsException, which neither catch clause below
			// handles.
			pnrInfo.append(flightVO.getDepartTime().substring(0, 4)).append('|');
			pnrInfo.append(flightVO.getArriveTime().substring(0, 4)).append('|');
			
			List<OrderPassenger> passengerList = vo.getPassengerList();
			int len = passengerList.size();
			OrderPassenger pVO = null;
			for (int i = 0; i < len; i++) {
				pVO = passengerList.get(i);
				// Fare fields come from the first passenger only. Example: discount "0.85" becomes
				// "85", and airport fee 50 plus fuel fee 110 becomes "160", followed by the
				// passenger count.
				if (i == 0) {
					pnrInfo.append(flightVO.getSeatClass()).append('|');
					pnrInfo.append(MathUtil.round(MathUtil.mul(pVO.getDiscount(), "100"),0)).append("||");
					pnrInfo.append(MathUtil.round(pVO.getTicketPrice(),0)).append('|');
					pnrInfo.append(MathUtil.round(MathUtil.add(pVO.getAirportFee(),pVO.getFuelFee()),0)).append('|');
					pnrInfo.append(len).append('|');
				}
				pnrInfo.append(pVO.getPassengerName()).append('@');
			}
			pnrInfo.append("\"");
			reqParams[5] = pnrInfo.toString();
			
			data = mf.format(reqParams);
			
			log.info(new StringBuilder("create order request = ").append(data).toString());
			
			try {
				res = getWeldeliaOrderService().createOrderByPNR(data);
			} catch (Exception e) {
				// A transport failure becomes a text reply starting "conn time out", so the check
				// below treats it like an error code without leaving this method.
				res = new StringBuilder("conn time out ").append(e.getMessage()).toString();
			}
			log.info(new StringBuilder("create order result = ").append(res).toString());
			
			if (isErrorMsg(res) || res.startsWith("conn time out")) {
				// Only these five reply codes lead to a second attempt without PnrInfo. A timeout
				// text never equals them, so it goes straight to failure.
				if("1230".equals(res) || "1231".equals(res) || "1234".equals(res) || "1038".equals(res) || "1265".equals(res)){
					res = getErrorMsg(res);
					String logContent = new StringBuilder("创建订单失败,进行二次创建订单,失败原因[").append(res).append("] , request xml[")
					.append(data).append("]").toString();
					this.saveLogInfo(logContent,vo.getId());
					
					reqParams[5] = "";
					data = mf.format(reqParams);
					log.info(new StringBuilder("create order request = ").append(data).toString());
					// This retry is outside the inner try, so a remote failure here reaches the
					// outer RemoteException catch.
					res = getWeldeliaOrderService().createOrderByPNR(data);
					log.info(new StringBuilder("create order result = ").append(res).toString());
					if (!isErrorMsg(res)) {
						procCreateOrder(vo,result,data,res);
						return result;
					}
				}
				isError = true;
				res = getErrorMsg(res);
				if (StringUtil.isNull(res)) {
					res = "create order return result is null.";
				}
				log.warn(new StringBuilder("create order error. res = ").append(res).toString());
				String logContent = new StringBuilder("二次创建订单失败，失败原因[").append(res).append("] , request xml[")
				.append(data).append(']').toString();
				this.saveLogInfo(logContent, vo.getId());
			}else{
				procCreateOrder(vo,result,data,res);
			}
		} catch (RemoteException e) {
			isError = true;
			res = e.getMessage();
			log.error(e.getMessage(),e);
		} catch (MalformedURLException e) {
			isError = true;
			res = e.getMessage();
			log.error(e.getMessage(),e);
		}
		if (isError) {
			result.put("resultCode", "F");
			result.put("resultMsg", res);
			result.put("orderID", vo.getId().toString());
			String logContent = new StringBuilder("创建订单失败，失败原因[").append(res).append("] , request xml[")
			.append(data).append(']').toString();
			this.saveLogInfo(logContent, vo.getId());
		}
		return result;
	}

	/**
	 * Always answers "F"; cancellation is not offered through this service.
	 */
	public Map<String, Object> cancelOrderTrans(Map<String, Object> params) throws BusinessException {
		Map<String,Object> result = new HashMap<String,Object>();
		result.put("resultCode","F");
		result.put("resultMsg", "暂不提供该服务！");
		return result;
	}

	/**
	 * Asks the payment service to pay the order named by vo's external order number. The result
	 * map carries "S" or "F", a message and the order id.
	 */
	public Map<String, Object> paymentOrderTrans(Map<String, Object> params) throws BusinessException {
		Map<String,Object> result = new HashMap<String,Object>();
		OrderHead vo = (OrderHead)params.get("orderObj");
		
		if (!autoPaySwitch) {
			result.put("resultCode", "F");
			result.put("resultMsg", "未开启自动支付！");
			result.put("orderID", vo.getId().toString());
			String logContent = "自动支付失败，失败原因[未开启自动支付]";
			this.saveLogInfo(logContent, vo.getId());
			return result;
		}
		boolean isError = false;
		
		String res = "";
		StringBuilder data = new StringBuilder();
		data.append("<?xml version=\"1.0\" encoding=\"gb2312\"?>");
		data.append("<JIT-AutoPay-Order>");
		data.append("<Request username=\"");
		data.append(orderUser);
		data.append("\" orderno=\"");
		data.append(vo.getOutOrderNo());
		data.append("\"/></JIT-AutoPay-Order>");
		
		try {
			log.info(new StringBuilder("WeldeliaAutoPayService request xml = ").append(data.toString()).toString());
			res = getWeldeliaAutoPayService().autoPayOrder(data.toString());
			log.info(new StringBuilder("WeldeliaAutoPayService otherOrderNO[")
					.append(vo.getOutOrderNo()).append(']').append(" request result = ").append(res).toString());
			
			if(isErrorMsg(res)){
				isError = true;
				res = getErrorMsg(res);
				log.warn(new StringBuilder("WeldeliaAutoPayService error. res[").append(res).append(']').toString());
			}else{
				Document doc = parseXml(res);
				Element root = doc.getRootElement();
				Element resultElement = root.element("Result");
				String resultMsg = resultElement.getTextTrim();
				// A non-numeric reply counts as paid only when the Result element's text is "T",
				// compared without case. Otherwise its errMsg attribute becomes the failure
				// reason.
				if("T".equals(resultMsg.toUpperCase())){
					String logContent = new StringBuilder("自动支付成功，外部订单号[")
					.append(vo.getOutOrderNo()).append("], 支付金额[")
					.append(vo.getOutOrderSum()).append("]").toString();
					this.saveLogInfo(logContent,vo.getId());
				}else{
					isError = true;
					res = resultElement.attributeValue("errMsg");
					if (StringUtil.isNull(res)) {
						res = "errMsg is null.";
					}
				}
			}
		} catch (RemoteException e) {
			isError = true;
			res = e.getMessage();
			log.error(e.getMessage(),e);
		} catch (MalformedURLException e) {
			isError = true;
			res = e.getMessage();
			log.error(e.getMessage(),e);
		} catch (DocumentException e) {
			isError = true;
			res = e.getMessage();
			log.error(e.getMessage(),e);
		}
		if (isError) {
			result.put("resultCode", "F");
			result.put("resultMsg", res);
			result.put("orderID", vo.getId().toString());
			String logContent = new StringBuilder("自动支付失败，外部订单号[")
			.append(vo.getOutOrderNo()).append("], 失败原因[").append(res).append("] , request xml[")
			.append(data.toString()).append(']').toString();
			this.saveLogInfo(logContent, vo.getId());
		}else{
			result.put("resultCode", "S");
			result.put("resultMsg", "");
			result.put("orderID", vo.getId().toString());
		}
		return result;
	}

	
	/**
	 * Always answers "F"; refunds are not offered through this service.
	 */
	public Map<String, Object> refundOrderTrans(Map<String, Object> params) throws BusinessException {
		Map<String,Object> result = new HashMap<String,Object>();
		result.put("resultCode", "F");
		result.put("resultMsg", "暂不提供该服务！");
		return result;
	}

	/**
	 * Reads the remote order's status, passenger names and ticket numbers into a new OrderHead,
	 * which is returned under "returnOrder" even on failure, holding at least the id and external
	 * number.
	 */
	public Map<String, Object> queryOrderTrans(Map<String, Object> params) throws BusinessException {
		Map<String,Object> result = new HashMap<String,Object>();
		OrderHead vo = (OrderHead)params.get("orderObj");
		
		boolean isError = false;
		
		String res = "";
		StringBuilder data = new StringBuilder();
		data.append("<?xml version=\"1.0\" encoding=\"gb2312\"?><JIT-Order-Request>");
		data.append("<Request username=\"").append(orderUser);
		data.append("\" orderno=\"").append(vo.getOutOrderNo());
		data.append("\" /></JIT-Order-Request>");
		
		OrderHead resultOrder = new OrderHead();
		resultOrder.setId(vo.getId());
		resultOrder.setOutOrderNo(vo.getOutOrderNo());
		
		try {
			res = getWeldeliaOrderService().getOrderInfo(data.toString());
			log.info(new StringBuilder("return xml = ").append(res).toString());
			
			if (!isErrorMsg(res)) {
				Document doc = parseXml(res);
				Element root = doc.getRootElement();
				Element response = root.element("Response");
				
				String status = getElementText(response, "Status");
				resultOrder.setOutOrderStatus(status);
				// Names and tickets are paired by position. For "A|B" and "111|222", A gets 111
				// and B gets 222. A blank name is skipped but keeps its index, so later names stay
				// aligned with their tickets, and a name with no ticket at its index gets none.
				String[] pNames = getElementText(response, "PName").split("[|]");
				String[] ticketNos = getElementText(response, "TicketNo").split("[|]");
				List<OrderPassenger> passengerList = new ArrayList<OrderPassenger>();
				for(int i = 0 ; i < pNames.length ; i++){
					if(!StringUtil.isNull(pNames[i])){
						OrderPassenger orderPassenger = new OrderPassenger();
						orderPassenger.setPassengerName(pNames[i].trim());
						if(ticketNos != null && ticketNos.length > i){
							orderPassenger.setTicketNo(ticketNos[i].trim());
						}
						passengerList.add(orderPassenger);
					}
				}
				resultOrder.setPassengerList(passengerList);
			}else{
				isError = true;
				res = getErrorMsg(res);
				log.warn(new StringBuilder("get weldelia order info error. msg[").append(res).append(']').toString());
			}
			
		} catch (RemoteException e) {
			isError = true;
			res = e.getMessage();
			log.error(e.getMessage(),e);
		} catch (MalformedURLException e) {
			isError = true;
			res = e.getMessage();
			log.error(e.getMessage(),e);
		} catch (DocumentException e) {
			isError = true;
			res = e.getMessage();
			log.error(e.getMessage(),e);
		}
		
		if (isError) {
			result.put("resultCode", "F");
			result.put("resultMsg", res);
			result.put("returnOrder", resultOrder);
			String logContent = new StringBuilder("查询订单信息失败，外部订单号[")
			.append(vo.getOutOrderNo()).append("], 失败原因[").append(res).append("] , request xml[")
			.append(data.toString()).append(']').toString();
			this.saveLogInfo(logContent, vo.getId());
		}else{
			result.put("resultCode", "S");
			result.put("resultMsg", "");
			result.put("returnOrder", resultOrder);
		}
		return result;
	}

	
	/**
	 * Returns placeholder Policy objects for ids the policy service reports as deleted since the
	 * stored time. Remote failures are logged and give an empty list.
	 */
	public List<Policy> getPolicyDelList() throws BusinessException{
		List<Policy> result = new ArrayList<Policy>();
		String updateDate = this.getInterfaceParamValue(WELDELIA_DEL_POLICY_TIME);
		String res = "";
		if (StringUtil.isNull(updateDate)) {
			updateDate = StringUtil.getDateAndTime();
		}
		// The current time is taken before the call is made and stored once the call succeeds, so
		// the next run queries from this run's start, or again from the same time after a failure.
		String delPolicyTime = StringUtil.getDateAndTime();
		Calendar currTime = Calendar.getInstance();
		try {
			SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// If the stored time cannot be parsed, currTime stays at the current time, so the
			// query covers only changes from now on.
			currTime.setTime(tempDate.parse(updateDate));
		} catch (ParseException e1) {
			log.error("Date formate error. ",e1);
		}
		
		boolean isError = false;
		String errorMsg = "";
		try {
			res = getJiriPolicyService().getRateIdByDel(currTime);
			// The reply holds policy IDs separated by '^'. Each non-blank one becomes a Policy that
			// carries only its source and its external ID.
			String[] str = res.split("\\^");
			Policy policy = null;
			log.info(new StringBuilder("get del policy id count = ").append(str.length).toString());
			for (String delId : str) {
				if (StringUtil.isNull(delId)) continue;
				policy = new Policy();
				policy.setPolicySource(this.getPolicySource());
				policy.setOutPolicyId(delId);
				result.add(policy);
			}
		} catch (RemoteException e) {
			isError = true;
			errorMsg = e.getMessage();
			log.error(e.getMessage(),e);
		} catch (MalformedURLException e) {
			isError = true;
			errorMsg = e.getMessage();
			log.error(e.getMessage(),e);
		}
		if(isError){
			String logContent = new StringBuilder("获取已删除政策ID失败，失败原因[").append(errorMsg).append(']').toString();
			this.saveLogInfo(logContent, null);
		}else{
			this.saveInterfaceParamValue(WELDELIA_DEL_POLICY_TIME, delPolicyTime);
		}
		return result;
	}
	
	/**
	 * Returns the office code for a rate code, taken from the cache or requested once from the
	 * order service and then cached. Every failure, including an empty answer, throws
	 * BusinessException.
	 */
	public String getOfficeCodeByRateCode(String rateCode) throws BusinessException{
		String officeCode = officeCodeMap.get(rateCode);
		if (StringUtil.isNull(officeCode)) {
			StringBuilder sb = new StringBuilder();
			sb.append("<?xml version='1.0' encoding='gb2312'?><JIT-Provider-Request><Request username='")
				.append(orderUser).append("' code='");
			sb.append(rateCode).append("' type='1' /></JIT-Provider-Request>");
			String data = sb.toString();
			try {
				log.info(new StringBuilder("getOfficeCodeByRateCode request data = ").append(data).toString());
				String res = getWeldeliaOrderService().getOfficeId(data);
				// An all-digit reply is an error code, not XML. The exception thrown here is
				// caught just below and thrown again with a second prefix.
				if (res.matches("\\d+")) {
					log.info(new StringBuilder("request result : ").append(res).toString());
					throw new BusinessException(new StringBuilder("获取office code失败,格式问题！ result = ").append(res).toString());
				}
				
				Document doc = parseXml(res);
				// The office code is the trimmed text of the reply's root element.
				officeCode = doc.getRootElement().getTextTrim();
			} catch (Exception e) {
				log.error(e.getMessage(),e);
				throw new BusinessException(new StringBuilder("获取office code失败！errMsg is ").append(e.getMessage()).toString());
			}
			if(StringUtil.isNull(officeCode)){
				throw new BusinessException("获取office code失败！ officeCode is null.");
			}
			synchronized(WeldeLiaWebInterfaceImpl.class){
				officeCodeMap.put(rateCode, officeCode);
			}
			log.info(new StringBuilder("更新officeCodeMap的officeCode. rateCode = ")
			.append(rateCode).append(" , officeCode = ").append(officeCode).toString());
		}else{
			log.info(new StringBuilder("获取officeCodeMap的officeCode. rateCode = ")
			.append(rateCode).append(" , officeCode = ").append(officeCode).toString());
		}
		
		return officeCode;
	}
	
	/**
	 * Turns a successful create-order reply into result entries. Success needs OrderNo,
	 * GrowDiscount and PayMoney to be non-empty; each missing one adds a note to the "F" message.
	 * Status is passed on as given, even when empty.
	 */
	private void procCreateOrder(OrderHead vo,Map<String, Object> result,String data,String res){
		Document doc;
		try {
			doc = parseXml(res);
			Element root = doc.getRootElement();
			Element response = root.element("Response");
			String outOrderNo = getElementText(response, "OrderNo");
			String pnr = getElementText(response, "PNR");
			String outCommision = getElementText(response, "GrowDiscount");
			String outOrderSum = getElementText(response, "PayMoney");
			String outOrderStatus = getElementText(response, "Status");
			String errorMsg = "";
			if (StringUtil.isNull(outOrderNo)) {
				errorMsg += "外部订单号为null ";
			}
			
			if (StringUtil.isNull(outCommision)) {
				errorMsg += "返点为null ";
			}
			
			if (StringUtil.isNull(outOrderSum)) {
				errorMsg += "支付金额为null ";
			}
			if (!StringUtil.isNull(errorMsg)) {
				result.put("resultCode", "F");
				result.put("resultMsg", errorMsg);
				result.put("orderID", vo.getId().toString());
				String logContent = new StringBuilder("创建订单失败，错误信息[").append(errorMsg).append("] ,外部订单号[")
				.append(outOrderNo).append("],支付金额[").append(outOrderSum).append("],返点[")
				.append(outCommision).append("],外部订单状态[").append(outOrderStatus)
				.append("] , request xml[").append(data).append(']').toString();
				this.saveLogInfo(logContent, vo.getId());
			}else{
				result.put("resultCode", "S");
				result.put("resultMsg", "");
				result.put("orderID", vo.getId().toString());
				result.put("outOrderNo", outOrderNo);
				result.put("outOrderSum", outOrderSum);
				result.put("outCommision", outCommision);
				result.put("outOrderStatus", outOrderStatus);
				String logContent = new StringBuilder("创建订单成功，外部订单号[")
				.append(outOrderNo).append("],支付金额[").append(outOrderSum).append("],返点[")
				.append(outCommision).append("],外部订单状态[").append(outOrderStatus).append(']').toString();
				this.saveLogInfo(logContent, vo.getId());
			}
		} catch (DocumentException e) {
			log.error(e.getMessage(),e);
			result.put("resultCode", "F");
			result.put("resultMsg", e.getMessage());
			result.put("orderID", vo.getId().toString());
			String logContent = new StringBuilder("创建订单失败，失败原因[").append(e.getMessage()).append("] , request xml[")
			.append(data).append("], result[ ").append(res).append(']').toString();
			this.saveLogInfo(logContent, vo.getId());
		}
	}
	
	/**
	 * Downloads requestURL into the file named by the URI string fileName, overwriting it, then
	 * reads the file as a zip archive. Every Table element of every entry is mapped with
	 * getXmlToPolicy. A bad fileName URI returns an empty list; an entry that fails to read or
	 * parse is logged and skipped, so the list may be partial.
	 */
	private List<Policy> getPolicy(String fileName,String requestURL) throws IOException {
		List<Policy> result = new ArrayList<Policy>();
		log.info(new StringBuilder("get save file = ").append(fileName).toString());
		
		HttpURLConnection conn = null;
		InputStream httpIn = null;
	    OutputStream fileOut = null;
	    File file = null;
		try{
    		URL url = new URL(requestURL);
    		conn = (HttpURLConnection)url.openConnection();
	    	conn.setDoInput(true);
	    	conn.connect();
	    	
	    	httpIn = conn.getInputStream();
	    	// new File(URI) needs an absolute "file:" URI; anything else throws
	    	// IllegalArgumentException, which is not among the catches here.
	    	file = new File(new URI(fileName));
	     	
	    	if (!file.exists()) {
	    		file.createNewFile();
	    	}
	    	
	    	fileOut = new FileOutputStream(file, false);
	    	
	    	int res = 0;
	    	while((res = httpIn.read()) != -1){
	    		fileOut.write(res);
	    	}
	    	
	    	fileOut.flush();
		}catch (IOException e) {
			log.error(e.getMessage(),e);
			// A failed download is thrown to the caller, and the zip step below is never reached.
			throw e;
		}catch (URISyntaxException e) {
			log.error(e.getMessage(),e);
			return result;
		}finally{
			if (httpIn != null) {
				try {
					httpIn.close();
				} catch (IOException e) {
				}
			}
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
        
		String commisionConfig = null;
		String minCommConfig = null;
		
		ZipFile zipFile = null;
        try {
			zipFile = new ZipFile(file);
			// Entries are read in archive order, and each is parsed as its own XML document with
			// DOCTYPE declarations refused.
			Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>)zipFile.entries();
	    	ZipEntry entry;
	    	InputStream dataIn = null;
	    	SAXReader read;
	    	Document doc;
	    	Element root;
	    	List<Element> elements;
	    	List<Policy> policyList;
	    	while (entries.hasMoreElements()) {
	    		entry = entries.nextElement();
	    		dataIn = null;
				try {
					dataIn = zipFile.getInputStream(entry);
					read = newSafeReader();
					doc = read.read(dataIn);
					root = doc.getRootElement();
					// "//Table" matches Table elements at any depth in the entry document.
					elements = root.selectNodes("//Table");
					
					for (Element table : elements) {
						policyList = getXmlToPolicy(commisionConfig,minCommConfig,table);
						if (policyList != null && policyList.size() > 0) {
							result.addAll(policyList);
						}
					}
				} catch (IOException e) {
					log.error(e.getMessage(),e);
				} catch (DocumentException e) {
					log.error(e.getMessage(),e);
				}finally{
					if (dataIn != null) {
						dataIn.close();
					}
				}
			}
        } catch (IOException e) {
        	log.error(e.getMessage(),e);
        }finally{
        	if (zipFile != null) {
        		try {
					zipFile.close();
				} catch (IOException e) {
				}
        	}
        }
        
        return result;
	}
	
	
	/**
	 * Fills POLICY_REQUEST_XML with params and asks the policy service where to download the
	 * package. Returns the URL, or null after logging the reason.
	 */
	private String getPolicyRequestURL(Object[] params){
		MessageFormat mf = new MessageFormat(POLICY_REQUEST_XML);
		String data = mf.format(params);
		
		String urlString = "";
		
		log.info(new StringBuilder("request xml = ").append(data).toString());
		try {
			urlString = getJiriPolicyService().getPath(data);
		} catch (RemoteException e1) {
			log.error(e1.getMessage(),e1);
			String logContent = new StringBuilder("获取政策下载路径失败，失败原因[")
			.append(e1.getMessage()).append("] , request xml[")
			.append(data).append(']').toString();
			this.saveLogInfo(logContent, null);
			return null;
		} catch (MalformedURLException e) {
			log.error(e.getMessage(),e);
			String logContent = new StringBuilder("获取政策下载路径失败，失败原因[")
			.append(e.getMessage()).append("] , request xml[")
			.append(data).append(']').toString();
			this.saveLogInfo(logContent, null);
			return null;
		}
		if ((urlString.toUpperCase().indexOf("HTTP://") == -1
				&& urlString.toUpperCase().indexOf("FTP://") == -1)
				|| "".equals(urlString)) {
			log.error(new StringBuilder("get jiriPolicyService.getPath error . return code = ")
			.append(urlString).toString());
			urlString = getErrorMsg(urlString);
			String logContent = new StringBuilder("获取政策下载路径失败，失败原因[")
			.append(urlString).append("] , request xml[")
			.append(data).append(']').toString();
			this.saveLogInfo(logContent, null);
			
			if ("1201".equals(urlString.trim())) {
				log.warn(new StringBuilder("get policy path result code = 1201 , request xml = ").append(data).toString());
			}
			
			return null;
		}
		
		return urlString;
	}
	
	/**
	 * Maps one Table element, read from its child elements, to a single-item list, or returns null
	 * to drop the policy. A Policy is dropped when the passenger type is empty or "1", the remark
	 * contains "换编码", the office is closed or closing within 30 minutes, a date cannot be split,
	 * or RT is outside 0–3.
	 */
	private List<Policy> getXmlToPolicy(String commisionConfig,String minCommConfig,Element table){
		List<Policy> result = new ArrayList<Policy>();
		
		Policy policyVO = new Policy();
		policyVO.setPolicySource(this.getPolicySource());
		
		String passengerType = getElementText(table, "PassengerType");
		
		if (StringUtil.isNull(passengerType) || "1".equals(passengerType)) {
			return null;
		}      		
		
		// NA sets the airline from its first two letters; a non-empty YA later overrides it.
		String NA = getElementText(table, "NA");
		if (!StringUtil.isNull(NA)) {
			policyVO.setPolicyType("001");
			try {
				policyVO.setAirline(NA.substring(0, 2));
			} catch (RuntimeException e) {
				log.warn(new StringBuilder("YA (AirlineCode) formate error. YA = ").append(NA).toString(),e);
				return null;
			}
		}
		
		String D = getElementText(table, "D");
		
		if (getElementText(table, "RM").indexOf("换编码") != -1) {
			return null;
		}
		policyVO.setOutPolicyMemo(getElementText(table, "RM"));
		
		String XF = getElementText(table, "XF");
		// Any XF other than empty or "0" sets remark1 to "0.1".
		if(!StringUtil.isNull(XF) && !"0".equals(XF)){
			log.info("add xf 1");
			policyVO.setRemark1("0.1");
		}
		
		

		policyVO.setOutPolicyComm(D);

		String WB = getElementText(table, "WB");
		String WE = getElementText(table, "WE");

		// Missing office hours default to 09:00–18:00 before the open-now checks.
		if(StringUtil.isNull(WB)){
			WB = "09:00";
		}
		if(StringUtil.isNull(WE)){
			WE = "18:00";
		}
		
		if(!checkOnDutyTime(WB) || !checkOffDutyTime(WE)){
			return null;
		}
		
		// Equal start and end times are stored as one value, otherwise as "start-end"; the cancel
		// time copies it.
		if(WB.equals(WE)){
			policyVO.setOutWorkTime(WB);
		}else{
			policyVO.setOutWorkTime(new StringBuilder(WB).append('-').append(WE).toString());
		}
		
		policyVO.setOutCancelTime(policyVO.getOutWorkTime());
		
		String RI = getElementText(table, "RI");
		policyVO.setOutPolicyId(RI);
		String AI = getElementText(table, "AI");
		policyVO.setOutPolicyNo(AI);
		String C = getElementText(table, "C");
		// Cabins separated by '/' are stored separated by commas, for example "Y/B" becomes "Y,B".
		policyVO.setSeatClass(C.replaceAll("/", ","));
		String V = getElementText(table, "V");
		// V "1" maps to route type "002"; "0" and every other value map to "001".
		if("0".equals(V)){
			policyVO.setRouteType("001");
		}else if("1".equals(V)){
			policyVO.setRouteType("002");
		}else{
			policyVO.setRouteType("001");
		}
		String SD = getElementText(table, "SD");
		String ED = getElementText(table, "ED");
		try {
			// Only the text before the first 'T' is kept, dropping any time part of the value.
			String[] tmp = SD.split("T");
			policyVO.setStartDate(tmp[0]);
			tmp = ED.split("T");
			policyVO.setEndDate(tmp[0]);
		} catch (RuntimeException e) {
			log.warn(new StringBuilder("date format error. sd = ").append(SD).append(" , ed = ").append(ED).toString(),e);
			return null;
		}
		
		String EC = getElementText(table, "EC");
		policyVO.setTicketCost(EC);
		String RT = getElementText(table, "RT");
		// RT selects the ticket type and auto-ticketing: 0 is BSP manual, 1 is B2B manual, 2 is
		// BSP auto and 3 is B2B auto.
		if("0".equals(RT)){
			policyVO.setTicketType("BSP");
			policyVO.setAutoTicket("N");
		}else if("1".equals(RT)){
			policyVO.setTicketType("B2B");
			policyVO.setAutoTicket("N");
		}else if("2".equals(RT)){
			policyVO.setTicketType("BSP");
			policyVO.setAutoTicket("Y");
		}else if("3".equals(RT)){
			policyVO.setTicketType("B2B");
			policyVO.setAutoTicket("Y");
		}else{
			log.warn(new StringBuilder("ticketType error. RT = ").append(RT).toString());
			return null;
		}
		
		String WP =getElementText(table, "WP");
		policyVO.setWeekdays(procWeekdays(WP));
		
		String SI = getElementText(table, "SI").toUpperCase();
		String ES = getElementText(table, "ES").toUpperCase();
		// '|' becomes '/' in both fields, and the destination then turns '/' into ','. For example
		// "PEK|SHA" gives origin "PEK/SHA" and destination "PEK,SHA".
		SI = SI.replaceAll("[|]", "/");
		ES = ES.replaceAll("[|]", "/");
		ES = ES.replaceAll("/", ",");
		
		policyVO.setOrg(SI);
		policyVO.setDst(ES);

		String YA = getElementText(table, "YA").toUpperCase();
		
		if (!StringUtil.isNull(YA)) {
			// A two-letter YA is an airline code. A longer one is kept as the flight value, and
			// its first two letters become the airline.
			if (YA.length() == 2) {
				policyVO.setPolicyType("001");
				policyVO.setAirline(YA);
			} else {
				policyVO.setPolicyType("001");
				policyVO.setFlight(YA);
				try {
					policyVO.setAirline(YA.substring(0, 2));
				} catch (RuntimeException e) {
					log.warn(new StringBuilder("YA (AirlineCode) formate error. YA = ").append(YA).toString(),e);
					return null;
				}
			}
		}
		
		// A failed office lookup leaves authOffice unset and the policy is still kept.
		try {
			policyVO.setAuthOffice(this.getOfficeCodeByRateCode(policyVO.getOutPolicyNo()));
		} catch (Exception e) {
		}
		
		result.add(policyVO);
		
		return result;
	}
	
	/**
	 * Same mapping and drop rules as getXmlToPolicy, but reading attributes of a Response element
	 * under other names. The office comes from OfficeNum when present; otherwise it is looked up
	 * by rate id when there is one.
	 */
	private List<Policy> getFlightXmlToPolicy(String commisionConfig,String minCommConfig,Element table){
		List<Policy> result = new ArrayList<Policy>();
		
		Policy policyVO = new Policy();
		policyVO.setPolicySource(this.getPolicySource());
		
		String passengerType = getElementAttribute(table, "PassengerType");
		
		if (StringUtil.isNull(passengerType) || "1".equals(passengerType)) {
			return null;
		}      		
		
		String NA = getElementAttribute(table, "NoAirComE");
		if (!StringUtil.isNull(NA)) {
			policyVO.setPolicyType("001");
			try {
				policyVO.setAirline(NA.substring(0, 2));
			} catch (RuntimeException e) {
				log.warn(new StringBuilder("YA (AirlineCode) formate error. YA = ").append(NA).toString(),e);
				return null;
			}
		}
		
		String D = getElementAttribute(table, "Discounts");
		
		String memo = StringUtil.nullToSpace(getElementAttribute(table, "Remark"));
		if (memo.indexOf("换编码") != -1) {
			return null;
		}
		policyVO.setOutPolicyMemo(memo);
		
		String XF = getElementAttribute(table, "XF");
		if(!StringUtil.isNull(XF) && !"0".equals(XF)){
			log.info("add xf 1");
			policyVO.setRemark1("0.1");
		}
		
		policyVO.setOutPolicyComm(D);

		String WB = getElementAttribute(table, "WorkTimeBegin");
		String WE = getElementAttribute(table, "WorkTimeEnd");

		if(StringUtil.isNull(WB)){
			WB = "09:00";
		}
		if(StringUtil.isNull(WE)){
			WE = "18:00";
		}
		
		if(!checkOnDutyTime(WB) || !checkOffDutyTime(WE)){
			return null;
		}
		
		if(WB.equals(WE)){
			policyVO.setOutWorkTime(WB);
		}else{
			policyVO.setOutWorkTime(new StringBuilder(WB).append('-').append(WE).toString());
		}
		
		policyVO.setOutCancelTime(policyVO.getOutWorkTime());
		
		String RI = getElementAttribute(table, "PolicyId");
		policyVO.setOutPolicyId(RI);
		String AI = getElementAttribute(table, "RateId");
		policyVO.setOutPolicyNo(AI);
		String C = getElementAttribute(table, "Cabin");
		policyVO.setSeatClass(C.replaceAll("/", ","));
		String V = getElementAttribute(table, "VoyageType");
		if("0".equals(V)){
			policyVO.setRouteType("001");
		}else if("1".equals(V)){
			policyVO.setRouteType("002");
		}else{
			policyVO.setRouteType("001");
		}
		String SD = getElementAttribute(table, "Sdate");
		String ED = getElementAttribute(table, "Edate");
		try {
			String[] tmp = SD.split("T");
			policyVO.setStartDate(tmp[0]);
			tmp = ED.split("T");
			policyVO.setEndDate(tmp[0]);
		} catch (RuntimeException e) {
			log.warn(new StringBuilder("date format error. sd = ").append(SD).append(" , ed = ").append(ED).toString(),e);
			return null;
		}
		
		String EC = getElementAttribute(table, "SP");
		policyVO.setTicketCost(EC);
		String RT = getElementAttribute(table, "ET");
		if("0".equals(RT)){
			policyVO.setTicketType("BSP");
			policyVO.setAutoTicket("N");
		}else if("1".equals(RT)){
			policyVO.setTicketType("B2B");
			policyVO.setAutoTicket("N");
		}else if("2".equals(RT)){
			policyVO.setTicketType("BSP");
			policyVO.setAutoTicket("Y");
		}else if("3".equals(RT)){
			policyVO.setTicketType("B2B");
			policyVO.setAutoTicket("Y");
		}else{
			log.warn(new StringBuilder("ticketType error. ET = ").append(RT).toString());
			return null;
		}
		
		String WP =getElementAttribute(table, "WP");
		policyVO.setWeekdays(procWeekdays(WP));
		
		String SI = getElementAttribute(table, "ScityE").toUpperCase();
		String ES = getElementAttribute(table, "EcityE").toUpperCase();
		SI = SI.replaceAll("[|]", "/");
		ES = ES.replaceAll("[|]", "/");
		ES = ES.replaceAll("/", ",");
		
		policyVO.setOrg(SI);
		policyVO.setDst(ES);

		String YA = getElementAttribute(table, "AirComE").toUpperCase();
		
		if (!StringUtil.isNull(YA)) {
			if (YA.length() == 2) {
				policyVO.setPolicyType("001");
				policyVO.setAirline(YA);
			} else {
				policyVO.setPolicyType("001");
				policyVO.setFlight(YA);
				try {
					policyVO.setAirline(YA.substring(0, 2));
				} catch (RuntimeException e) {
					log.warn(new StringBuilder("YA (AirlineCode) formate error. YA = ").append(YA).toString(),e);
					return null;
				}
			}
		}
		
		String OfficeNum = getElementAttribute(table, "OfficeNum");
		if (StringUtil.isNull(OfficeNum)) {
			if (!StringUtil.isNull(policyVO.getOutPolicyNo())) {
				try {
					policyVO.setAuthOffice(getOfficeCodeByRateCode(policyVO.getOutPolicyNo()));
				} catch (Exception e) {
				}
			}
		}else{
			policyVO.setAuthOffice(OfficeNum);
		}
		
		result.add(policyVO);
		
		return result;
	}
	
	// Parses XML text with DOCTYPE declarations disabled so external entities are never resolved
	private Document parseXml(String text) throws DocumentException {
		return newSafeReader().read(new StringReader(text));
	}
	
	/**
	 * Turns the parser's SAXException into a DocumentException, so callers handle only the dom4j
	 * type. This reader is also used for zip entries.
	 */
	private SAXReader newSafeReader() throws DocumentException {
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			throw new DocumentException(e.getMessage(), e);
		}
		return reader;
	}
	
	/**
	 * Reads the trimmed text of the first child with this name, or "" when there is none, so
	 * callers can compare and split without null checks.
	 */
	private String getElementText(Element element,String name){
		Element ret = element.element(name);
		if (ret == null) {
			return "";
		}
		return ret.getTextTrim();
	}
	
	/**
	 * Reads an attribute of the element itself, not of a child. The value passes through
	 * StringUtil.nullToSpace, and callers call string methods on it directly.
	 */
	private String getElementAttribute(Element element,String name){
		Element ret = element;
		if (ret == null) {
			return "";
		}
		return StringUtil.nullToSpace(ret.attributeValue(name));
	}
	
	/**
	 * Returns true when the text contains "24小时" or the current time is at or after today's
	 * "HH:mm". For example "09:00" at 08:45 gives false. Text that cannot be parsed also gives
	 * false, which drops the policy.
	 */
	private boolean checkOnDutyTime(String time){
		if (time.indexOf("24小时") != -1){
			return true;
		}
		try {
			String[] currTime = time.split(":");
			Calendar cur = Calendar.getInstance();
			Calendar t = Calendar.getInstance();
			t.set(Calendar.HOUR_OF_DAY, Integer.parseInt(currTime[0]));
			t.set(Calendar.MINUTE, Integer.parseInt(currTime[1]));
			
			if(cur.compareTo(t) < 0){
				return false;
			}
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			return false;
		}
		return true;
	}
	
	/**
	 * Needs the closing time to be at least 30 minutes away. For "18:00" at 17:40, now plus 30
	 * minutes is 18:10, which is later, so the result is false; at 17:20 it is 17:50 and the
	 * result is true. Text that cannot be parsed gives false.
	 */
	private boolean checkOffDutyTime(String time){
		if (time.indexOf("24小时") != -1){
			return true;
		}
		try {
			String[] currTime = time.split(":");
			Calendar cur = Calendar.getInstance();
			cur.add(Calendar.MINUTE, 30);
			Calendar t = Calendar.getInstance();
			t.set(Calendar.HOUR_OF_DAY, Integer.parseInt(currTime[0]));
			t.set(Calendar.MINUTE, Integer.parseInt(currTime[1]));
			
			if(t.compareTo(cur) < 0){
				return false;
			}
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			return false;
		}
		return true;
	}
	
	/**
	 * Adds the day number 1–7 whenever w is divisible by that day's paired divisor, leaving a
	 * trailing comma. For example w = 30 gives "2,". Non-numeric input becomes 0, which every
	 * divisor divides, so it gives "1,2,3,4,5,6,7,".
	 */
	private String procWeekdays(String week){
		int w;
		try {
			w = Integer.parseInt(week);
		} catch (NumberFormatException e) {
			w = 0;
			log.warn(new StringBuilder("Weekdays format error. week = ").append(week).toString(),e);
		}
		StringBuilder sb = new StringBuilder();
		if(w % 14 == 0)
			sb.append(1).append(',');
		if(w % 15 == 0)
			sb.append(2).append(',');
		if(w % 16 == 0)
			sb.append(3).append(',');
		if(w % 17 == 0)
			sb.append(4).append(',');
		if(w % 18 == 0)
			sb.append(5).append(',');
		if(w % 19 == 0)
			sb.append(6).append(',');
		if(w % 13 == 0)
			sb.append(7).append(',');
		
		return sb.toString();
	}
	
	/**
	 * Gives the three-minute slot index of the time three minutes ago, minus one, and never below
	 * zero. At 10:07 the time used is 10:04, which is minute 604, and 604 / 3 − 1 = 200. At 00:05
	 * the result is −1, which is returned as "0".
	 */
	private String getUpdateTime(){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MINUTE, -3);
		int time = (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) / 3  - 1 ;
		return String.valueOf(time > 0 ? time : 0);
	}
	
	/**
	 * Treats a null, empty or all-digit reply as an error code, since successful replies are XML
	 * or a URL.
	 */
	private boolean isErrorMsg(String msg){
		if (StringUtil.isNull(msg) || msg.matches("\\d+")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Expands a code to "code : message" when the map has a message for it, otherwise returns the
	 * code unchanged.
	 */
	private String getErrorMsg(String code){
		String errorMsg = errorMsgMap.get(code);
		if (StringUtil.isNull(errorMsg)) {
			return code;
		}
		return new StringBuilder(code).append(" : ").append(errorMsg).toString();
	}
	
	/**
	 * Each call builds a new stub from the current endpoint field. A malformed URL throws
	 * MalformedURLException, which the callers here report as a failed request.
	 */
	public WeldeLiaAutoPayServerSoap getWeldeliaAutoPayService() throws AxisFault, MalformedURLException {
		return new WeldeLiaAutoPayServerSoapStub(new URL(autoPayURL), null);
	}
	
	public WeldeLiaOrderServerSoap getWeldeliaOrderService() throws AxisFault, MalformedURLException {
		return new WeldeLiaOrderServerSoapStub(new URL(orderURL), null);
	}
	
	public WeldeLiaPolicyServerSoap getJiriPolicyService() throws AxisFault, MalformedURLException{
		return new WeldeLiaPolicyServerSoapStub(new URL(policyURL), null);
	}
	
	public WeldeLiaRateServerSoap getWeldeLiaRateService() throws AxisFault, MalformedURLException{
		return new WeldeLiaRateServerSoapStub(new URL(ratePolicyURL), null);
	}

	public String getContentPath() {
		return contentPath;
	}

	/**
	 * Must end with a separator and be an absolute "file:" URI, because getPolicy appends a file
	 * name and converts the result with new URI and new File.
	 */
	public void setContentPath(String contentPath) {
		this.contentPath = contentPath;
	}

	public String getPolicyUser() {
		return policyUser;
	}

	public void setPolicyUser(String policyUser) {
		this.policyUser = policyUser;
	}

	public String getOrderUser() {
		return orderUser;
	}

	public void setOrderUser(String orderUser) {
		this.orderUser = orderUser;
	}

	public String getPolicyURL() {
		return policyURL;
	}

	public void setPolicyURL(String policyURL) {
		this.policyURL = policyURL;
	}

	public String getOrderURL() {
		return orderURL;
	}

	public void setOrderURL(String orderURL) {
		this.orderURL = orderURL;
	}

	public String getAutoPayURL() {
		return autoPayURL;
	}

	public void setAutoPayURL(String autoPayURL) {
		this.autoPayURL = autoPayURL;
	}

	public String getRatePolicyURL() {
		return ratePolicyURL;
	}

	public void setRatePolicyURL(String ratePolicyURL) {
		this.ratePolicyURL = ratePolicyURL;
	}

	public boolean isAutoPaySwitch() {
		return autoPaySwitch;
	}

	public void setAutoPaySwitch(boolean autoPaySwitch) {
		this.autoPaySwitch = autoPaySwitch;
	}
	
	/**
	 * Used by createOrderTrans. Placeholder {5} is raw attribute text, either the built
	 * PnrInfo="…" or empty.
	 */
	static final String ORDER_CREATE_XML = "<?xml version=\"1.0\" encoding=\"gb2312\"?><JIT-OrderByPNR-Request><Request username=\"{0}\" pnr=\"{1}\" rateid=\"{2}\" dotnum=\"{3}\" newRateId=\"{4}\" {5} /></JIT-OrderByPNR-Request>";
	
	/**
	 * Used by getPolicyRequestURL. Argument arrays must supply all seven placeholders in this
	 * order.
	 */
	static final String POLICY_REQUEST_XML = "<?xml version=\"1.0\" encoding=\"gb2312\"?><JIT-Policy-Request><Request username=\"{0}\" rateway=\"{1}\" usertype=\"{2}\" voyagetype=\"{3}\" basepack=\"{4}\" uptime=\"{5}\" tm=\"{6}\"/></JIT-Policy-Request>";
}
