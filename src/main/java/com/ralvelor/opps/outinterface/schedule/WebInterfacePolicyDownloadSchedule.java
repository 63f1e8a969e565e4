/*
 * Scheduled job that pulls policy data from one configured web-interface service and stores it,
 * either as a full reload or as an incremental round of invalidate, update and add. scheduleTrans
 * finds the service by policySource, stops when its switch is off or cannot be read, then
 * dispatches on opr. Each BusinessException is logged and also recorded through saveLogInfo, and
 * the job then continues or returns rather than rethrowing.
 */
package com.ralvelor.opps.outinterface.schedule;

import com.ralvelor.opps.exception.BusinessException;
import com.ralvelor.opps.outinterface.service.AbstractWebInterfaceService;
import com.ralvelor.opps.policy.domain.Policy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * WebService 接口政策包同步
 */
public class WebInterfacePolicyDownloadSchedule implements IScheduleService {

    protected static final Logger log = LoggerFactory.getLogger(WebInterfacePolicyDownloadSchedule.class);

    /** 同步方式：FULL 全量，ADD 增量 */
    private String opr = "FULL";
    
    /** 政策数据来源 */
    private String policySource;

    @Resource(name = "policyInterfaceServiceMap")
    private Map<String, AbstractWebInterfaceService> webInterfaceServiceMap;

    public void scheduleTrans() {
    	log.info(policySource + " - " + opr + " ... start. ");

    	// policySource must be a key of this map. Otherwise service is null, and the next call
    	// throws NullPointerException, which is not caught here.
    	AbstractWebInterfaceService service = webInterfaceServiceMap.get(policySource);
    	try {
    		//判断接口开关
    		boolean switchStatus = service.isPolicySwitchStatus();
    		// A false switch ends the run before any download and without the end log line.
    		if (!switchStatus) {
    			log.warn("POLICY_SCHEDULE_CONFIG is not 'Y'.");
    			return;
    		}
    	} catch (BusinessException e) {
    		String errorMsg = policySource + "判断接口政策开关异常！" + e.getMessage();
    		log.error(errorMsg, e);
    		service.saveLogInfo(errorMsg, null);
    		
    		return;
    	}
    	
    	// opr is compared case-sensitively, so lower-case full or add falls through to the last
    	// branch.
    	if ("FULL".equals(opr)) {// 全量
    		policyDownloadTypeFull(service);
    	} else if ("ADD".equals(opr)) {// 增量
    		policyDownloadTypeAdd(service);
    	} else {
    		// Any other opr value, including null, returns silently with no download and no end
    		// log.
    		return;
    	}
    	
    	log.info(policySource + " - " + opr + " ... end. "); 
    }
    
    
    /**
     * 政策基础包同步-全量
     */
    private void policyDownloadTypeFull(AbstractWebInterfaceService service) {
    	
    	List<Policy> policyList = null;
    	try {
    		// 拼装参数
    		Map<String, Object> params = new HashMap<String, Object>();
    		// params is passed empty. On BusinessException policyList stays null, so the save
    		// below is skipped.
    		policyList = service.getPolicyAllListTrans(params);
		} catch (BusinessException e) {
			String errorMsg = policySource + "政策基础包获取异常！" + e.getMessage();
			log.error(errorMsg, e);
			service.saveLogInfo(errorMsg, null);
		}
		
    	// A null or empty list leads to no save call at all. For example, a fetch that returns
    	// zero policies leaves stored data untouched by this method.
    	if (policyList != null && policyList.size() > 0 ) {
    			try {// 新增
    				// The same add mode as addList in incremental sync.
    				service.saveInterfacePolicy(policyList, AbstractWebInterfaceService.POLICY_FULLADD);
    			} catch (BusinessException e) {
    				String errorMsg = policySource + "保存政策基础包异常！" + e.getMessage();
    				log.error(errorMsg, e);
    				service.saveLogInfo(errorMsg, null);
    			}
			
    	}
    	
    }
    


    /**
     * 政策更新包同步
     */
    private void policyDownloadTypeAdd(AbstractWebInterfaceService service) {

    	Map<String, Object> resultMap = null;
    	try {
    		// 拼装参数
    		Map<String, Object> params = new HashMap<String, Object>();
	    	resultMap = service.getPolicyListTrans(params);
		} catch (BusinessException e) {
			String errorMsg = policySource + "政策更新包获取异常！" + e.getMessage();
			log.error(errorMsg, e);
			service.saveLogInfo(errorMsg, null);
		}
    	
    	// A failed fetch leaves resultMap null and skips the round. A non-empty map that lacks all
    	// three keys still makes three saveInterfacePolicy calls, each with null.
    	if (resultMap != null && resultMap.size() > 0) {
    		// Unchecked casts: a value under these keys that is not a List throws
    		// ClassCastException here, outside every try block.
    		List<Policy> deleteList = (List<Policy>) resultMap.get("deleteList");
        	List<Policy> updateList = (List<Policy>) resultMap.get("updateList");
        	List<Policy> addList = (List<Policy>) resultMap.get("addList");
        	
        	// Each step has its own try block, so a failure in one step does not stop the next.
        	// Order is invalidate, then update, then add; an absent key passes null to
        	// saveInterfacePolicy.
        	try {// 失效
        		service.saveInterfacePolicy(deleteList, AbstractWebInterfaceService.POLICY_DELETE);
			} catch (BusinessException e) {
				String errorMsg = policySource + "批量删除（失效）政策异常！" + e.getMessage();
				log.error(errorMsg, e);
				service.saveLogInfo(errorMsg, null);
			}
        	
        	try {// 更新
        		service.saveInterfacePolicy(updateList, AbstractWebInterfaceService.POLICY_UPDATEADD);
			} catch (BusinessException e) {
				String errorMsg = policySource + "批量更新政策异常！" + e.getMessage();
				log.error(errorMsg, e);
				service.saveLogInfo(errorMsg, null);
			}
        	
        	try {// 新增
        		service.saveInterfacePolicy(addList, AbstractWebInterfaceService.POLICY_FULLADD);
			} catch (BusinessException e) {
				String errorMsg = policySource + "批量添加政策异常！" + e.getMessage();
				log.error(errorMsg, e);
				service.saveLogInfo(errorMsg, null);
			}
    	}
    }
    
    /**
     * Defaults to FULL, and scheduleTrans matches it exactly against FULL and ADD.
     */
    public void setOpr(String opr) {
		this.opr = opr;
	}
    
    /**
     * Serves both as the key for the service map and as the prefix of every log and error message.
     */
    public void setPolicySource(String policySource) {
		this.policySource = policySource;
	}

}
