/*
 * Defines the shared base for outside-supplier flight interfaces. Subclasses implement the policy
 * query and order operations and name their policy source, while this class saves supplied
 * policies, reads and writes source-scoped interface parameters and writes interface log entries.
 * saveInterfacePolicy drives the main path: it resolves the source's agent from the
 * POLICY_AGENT_ID parameter, invalidates earlier copies for update and delete saves, filters
 * policies by the manual commission threshold and then by the active external commission configs,
 * and inserts the survivors under that agent. Parameter lookups through getInterfaceParamValue and
 * log entries are keyed by getPolicySource(), so that value selects the parameters, agent and log
 * module used.
 */
package com.ralvelor.opps.outinterface.service;

import com.ralvelor.opps.account.dao.AgentMapper;
import com.ralvelor.opps.account.domain.Agent;
import com.ralvelor.opps.exception.BusinessException;
import com.ralvelor.opps.outinterface.domain.InterfaceLoginfo;
import com.ralvelor.opps.outinterface.domain.InterfaceParameter;
import com.ralvelor.opps.outinterface.domain.InterfaceWaibuCommisionConfig;
import com.ralvelor.opps.outinterface.util.InterfaceUtil;
import com.ralvelor.opps.outinterface.util.InterfaceWaibuFilterUtil;
import com.ralvelor.opps.policy.dao.PolicyDao;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.util.MathUtil;
import com.ralvelor.opps.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractWebInterfaceService {

    /**
     * The logger is named after this abstract class, so output from subclasses that use it appears
     * under this class's name.
     */
    protected static final Logger log = LoggerFactory.getLogger(AbstractWebInterfaceService.class);

    /**
     * Used only by filterWaibuCommision, which loads the active external commission configs for
     * the current source.
     */
    @Resource(name="interfaceWaibuCommisionConfigService")
    private InterfaceWaibuCommisionConfigService waibuCommConfigService;
    @Autowired
    protected InterfaceParameterService interfaceParameterService;

    @Autowired
    protected InterfaceLoginfoService interfaceLoginfoService;

    @Autowired
    protected PolicyDao policyDao;

    @Autowired
    protected AgentMapper agentMapper;

    //出参常量
    public static final String RESULT_CODE="resultCode";
    public static final String RESULT_MESSAGE="resultMsg";
    /**
     * These are the values placed under the RESULT_CODE key: "S" for success and "F" for failure.
     */
    public static final String SUCCESS_RESULT_CODE = "S";
    public static final String ERROR_RESULT_CODE = "F";

    //通用入参常量
    public static final String POLICY_PARAM_AIRLINE_CODE = "airlineCode";
    public static final String POLICY_PARAM_DEPART_CODE = "departCode";
    public static final String POLICY_PARAM_ARRIVAL_CODE = "arrivalCode";
    public static final String POLICY_PARAM_FLIGHT_DATE = "flightDate";
    public static final String POLICY_PARAM_FLIGHT_NO = "flightNo";
    public static final String POLICY_PARAM_SEAT_CLASS = "seatClass";
    //通用出参常量
    @SuppressWarnings("rawtypes")
	public static final String POLICY_RESULT_ADDLIST = "addList";
    @SuppressWarnings("rawtypes")
	public static final String POLICY_RESULT_UPDATELIST = "updateList";
    @SuppressWarnings("rawtypes")
	public static final String POLICY_RESULT_DELETELIST = "deleteList";

    //通用入参常量
    public static final String ORDER_PARAM_ORDER_OBJECT = "orderObj";
    public static final String ORDER_PARAM_ORDER_POLICY_OBJECT = "orderPolicyObj";

    public static final String ORDER_PARAM_DEPART_CODE_CNAME = "departCodeCName";
    public static final String ORDER_PARAM_ARRIVAL_CODE_CNAME = "arrivalCodeCName";

    //通用出参常量
    public static final String ORDER_RESULT_ORDER_OBJECT = "returnOrder";
    public static final String ORDER_RESULT_ORDER_ID = "orderID";

    public static final String ORDER_RESULT_ORDER_NO = "outOrderNo";
    public static final String ORDER_RESULT_ORDER_SUM = "outOrderSum";
    public static final String ORDER_RESULT_ORDER_COMMISION = "outCommision";
    public static final String ORDER_RESULT_ORDER_STATUS = "outOrderStatus";


    //接口参数
    public static final String INPUT_PNRVO ="inputPNRObj";

    //policy save type
    public static final int POLICY_FULLADD = 1;
    public static final int POLICY_UPDATEADD = 2;
    public static final int POLICY_DELETE = 3;

    //政策同步接口开关
    public boolean isPolicySwitchStatus()throws BusinessException {
        String value = getInterfaceParamValue("POLICY_SCHEDULE_CONFIG");
        return "Y".equalsIgnoreCase(value);
    }


    public abstract boolean checkPrice(String priceValue, String orderPrice, String orderNo) throws BusinessException;


    /**
     * 接口查询政策（供应商维护政策页面查询使用）
     * @param param 查询参数
     * @return list
     * @throws BusinessException
     */
    @SuppressWarnings("rawtypes")
    public abstract List<Policy> queryPolicyListTrans(Map<String, Object> param) throws BusinessException ;


    /**
     * 接口查询政策（供应商同步政策使用）
     * @param param
     * @return
     * @throws BusinessException
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public abstract Map<String, Object> getPolicyListTrans(Map<String, Object> param) throws BusinessException;


    /**
     * 接口查询全部政策
     *
     * @param param
     * @return
     * @throws BusinessException
     */
    @SuppressWarnings("rawtypes")
    public abstract List<Policy> getPolicyAllListTrans(Map<String, Object> param) throws BusinessException;

    /**
     * 创建接口订单
     *
     * @param param
     * @return
     * @throws BusinessException
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public abstract Map<String, Object> createOrderTrans(Map<String, Object> param) throws BusinessException;

    /**
     *取消接口订单
     *
     * @param param
     * @return
     * @throws BusinessException
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public abstract Map<String, Object> cancelOrderTrans(Map<String, Object> param) throws BusinessException;

    /**
     * 接口订单支付
     *
     * @param param
     * @return
     * @throws BusinessException
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public abstract Map<String, Object> paymentOrderTrans(Map<String, Object> param) throws BusinessException;

    /**
     * 接口订单退票
     *
     * @param param
     * @return
     * @throws BusinessException
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public abstract Map<String, Object> refundOrderTrans(Map<String, Object> param) throws BusinessException;

    /**
     * 接口查询订单，查询结果有指定结构化数据的Map对象
     *
     * @param param
     * @return
     * @throws BusinessException
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public abstract Map<String, Object> queryOrderTrans(Map<String, Object> param) throws BusinessException;

    /**
     * 获取政策来源标识
     */
    public abstract String getPolicySource();


    /**
     * Returns only the policies that were inserted. A failed insert is left out rather than
     * aborting the batch, so the result can be shorter than the input even when no policy is
     * filtered out.
     */
    public List<Policy> saveInterfacePolicy(List<Policy> policyList, int saveType)throws BusinessException {
        List<Policy> resultList = new ArrayList<Policy>();

        // A null or empty list returns an empty list before saveType is checked, so an invalid
        // save type is not rejected in that case.
        if(policyList == null || policyList.size() == 0) return resultList;

        if(!(POLICY_FULLADD==saveType || POLICY_UPDATEADD==saveType || POLICY_DELETE==saveType)){
            throw new BusinessException("政策保存类型错误！");
        }

        String policySource = getPolicySource();

        // Only the WELDELIA, 51BOOK and 517NA sources are handled. Any other source, or an empty
        // one, reaches the "unknown policy source" exception at the end of the method.
        if(!StringUtil.isNull(policySource) && ("WELDELIA".equals(policySource) || "51BOOK".equals(policySource) || "517NA".equals(policySource))){
            Agent policyAgent = getInterfacePolicyAgent();
            if(policyAgent == null){
                throw new BusinessException(policySource + "关联的接口Agent不存在！");
            }

            // The full-add branch only builds updateMap. The update and delete branch hands it on, so
            // the listed policies of this agent and source are set to "03". A delete ends there; the
            // other save types reach the same filter-and-insert path below.
            if(POLICY_FULLADD == saveType){
                Map<String,String> updateMap = new HashMap<String,String>();
                updateMap.put("policyAgentId", policyAgent.getId().toString());
                updateMap.put("policySource", policySource);
            }else if(POLICY_UPDATEADD == saveType || POLICY_DELETE == saveType){
                // The ids are joined with a trailing comma, so policies A1 and B2 give "A1,B2,".
                // This string is passed as one value to invalidPolicyByOutPolicyId.
                StringBuilder delPolicyId = new StringBuilder();
                for(Policy policy : policyList){
                    delPolicyId.append(policy.getOutPolicyId()).append(",");
                }

                Map<String,String> updateMap = new HashMap<String,String>();
                updateMap.put("policyAgentId", policyAgent.getId().toString());
                updateMap.put("policySource", policySource);
                updateMap.put("outPolicyId", delPolicyId.toString());
                this.policyDao.invalidPolicyByOutPolicyId(updateMap);
                if(POLICY_DELETE == saveType) return resultList;
            }

            //政策人工用耗配置过滤

            log.info("begin to policy commision config...");
            log.info("=== policy list size : " + policyList.size());
            List<Policy> afterCommFilterList = this.policyCommisionConfig(policyList);
            // If every policy fails the manual threshold, nothing is inserted and the empty result
            // returns at once.
            if(afterCommFilterList == null || afterCommFilterList.size() == 0){
        		return resultList;
        	}
            log.info("after commision config filter policy list size : " + afterCommFilterList.size());
            log.info("=== policy commision config end.");


            //外部用耗配置过滤
            log.info("begin to policy waibu commision config...");
            log.info("### policy list size : " + afterCommFilterList.size());
            List<Policy> afterWaibuCommFilterList = filterWaibuCommision(afterCommFilterList);
            log.info("after waibu commision config filter policy list size : " + afterWaibuCommFilterList.size());
            log.info("### policy waibu commision config end.");



            if(afterWaibuCommFilterList != null && afterWaibuCommFilterList.size()>0){
                //保存接口政策并发布
                for(Policy policy : afterWaibuCommFilterList){
                    policy.setPolicySource(policySource);
                    policy.setAgentId(policyAgent.getId());
                    // Each saved policy takes this source, the interface agent as owner, adder and
                    // publisher, and status "02".
                    policy.setStatus("02");
                    policy.setAddBy(policyAgent.getId().toString());
                    policy.setPublishBy(policyAgent.getId().toString());

                    //agent未启用时政策置为暂停
                    if(!"Y".equalsIgnoreCase(policyAgent.getIsEnable())){
                        policy.setIsSuspend(1);
                    }
                    // A failed insert is logged and written to the interface log, and the policy is
                    // left out of the result, which holds only the saved policies.
                    try{
                        this.policyDao.insertPolicy(policy);
                        resultList.add(policy);
                    }catch(Exception e){
                        String errorMsg = "保存接口政策异常！outPolicyId[" + policy.getOutPolicyId()+ "], 异常信息：" + e.getMessage();
                        log.error(errorMsg, e);
                        this.saveLogInfo(errorMsg, null);
                    }
                }
            }else {
                return resultList;
            }
        }else{
            throw new BusinessException("未知政策来源！");
        }
        return resultList;
    }

    /**
     * Looks up the parameter scoped to this subclass's policy source, so two sources can hold
     * different values under the same parameter name.
     */
    public String getInterfaceParamValue(String paramName){
        return this.interfaceParameterService.getInterfaceParameter(paramName, this.getPolicySource());
    }


    /**
     * Builds a parameter record for the current source, recorded as modified by "admin", and
     * passes it to the parameter service's save.
     */
    public void saveInterfaceParamValue(String paramName, String value){
        InterfaceParameter parameterVO = new InterfaceParameter();
        parameterVO.setSource(this.getPolicySource());
        parameterVO.setParameterName(paramName);
        parameterVO.setValue(value);
        parameterVO.setModifyBy("admin");
        this.interfaceParameterService.save(parameterVO);
    }


    public void saveLogInfo(final String content, Integer objectId){
        // A missing objectId is mapped per source: WELDELIA becomes -1, 517NA -2 and 51BOOK -3. Other
        // sources store null.
        if(objectId == null){
            if("WELDELIA".equals(this.getPolicySource())){
                objectId = -1;
            }
            if("517NA".equals(this.getPolicySource())){
                objectId = -2;
            }if("51BOOK".equals(this.getPolicySource())){
                objectId = -3;
            }
        }
        // Each log row is recorded as created by "system", with the policy source as its module,
        // so entries can be traced back to their interface.
        InterfaceLoginfo vo = new InterfaceLoginfo();
        vo.setCreateBy("system");
        vo.setObjectId(objectId);
        vo.setContent(content);
        vo.setModule(this.getPolicySource());
        this.interfaceLoginfoService.insert(vo);
    }




    /**
     * 对于政策进行人工用耗配置过滤
     *
     * @param list
     * @return
     */
    private List<Policy> policyCommisionConfig(List<Policy> list){
    	 List<Policy> policyList = new ArrayList<Policy>();
         String commisionConfig = StringUtil.nullToSpace(this.getInterfaceParamValue("COMMISION_CONFIG"));
         String minCommConfig = StringUtil.nullToSpace(this.getInterfaceParamValue("MIN_COMM_CONFIG"));
         minCommConfig = MathUtil.add(minCommConfig, commisionConfig);

        for(Policy vo : list){
            String outCommision = vo.getOutPolicyComm();
            //叠加政策的过滤返点
            String tmpComm = StringUtil.isNull(vo.getRemark1()) ? "0":vo.getRemark1().trim();
            // Each policy's threshold is the base plus its own remark1. With a base of 3, remark1
            // values of 1 and 2 give thresholds of 4 and 5.
            String policyMinComm = MathUtil.add(minCommConfig, tmpComm);
            // A policy passes only if its commission is strictly above the threshold. With a
            // threshold of 4, a commission of 4 is dropped and 4.5 is kept.
            if(!this.checkPolicyCommision(policyMinComm, outCommision)){
                log.warn("policy ignore!!! outPolicyId[" + vo.getOutPolicyId() + "], outCommision[" + outCommision + "], minCommisionCofing[" + policyMinComm +"]");
                continue;
            }

            // The policy's commission becomes the excess over its threshold, in hundredths, to
            // three decimals. A commission of 6 against a threshold of 4 gives (6 - 4) / 100 =
            // 0.020.
            String commision = MathUtil.div(MathUtil.sub(outCommision, policyMinComm), "100",3);
            InterfaceUtil.setPolicyCommision(vo, commision);
            policyList.add(vo);
        }
        return policyList;
    }

    /**
     * Applies the active external commission configs for this source. A policy that no config
     * matches is kept as it is, and each policy returned for a matched one is kept only if its
     * commission stays above its own threshold.
     */
    private List<Policy> filterWaibuCommision(List<Policy> list){
        InterfaceWaibuCommisionConfig vo = new InterfaceWaibuCommisionConfig();
        vo.setSource(this.getPolicySource());
        vo.setIsActive("Y");
        List<InterfaceWaibuCommisionConfig> waibuCommConfigList = this.waibuCommConfigService.select(vo);

        // The all-city setting and MIN_COMM_CONFIG are read before the empty-config check, so they
        // are read even when no config applies.
        String allCity = InterfaceWaibuFilterUtil.getInterfaceWaibuAllCityConfig(interfaceParameterService);//全部城市
        String minCommConfig = StringUtil.nullToSpace(this.getInterfaceParamValue("MIN_COMM_CONFIG"));
        
        // With no active config for this source, the input list is returned unchanged.
        if(waibuCommConfigList == null || waibuCommConfigList.size() == 0){
            return list;
        }

        List<Policy> policyList = new ArrayList<Policy>();

        for(Policy p : list){
            // The result list for one input policy can hold several policies, and each one is
            // checked against its own threshold.
            List<Policy> filterList = InterfaceWaibuFilterUtil.filterInterfaceWaibuCommision(p, waibuCommConfigList, allCity);
            if(filterList == null || filterList.size() <= 0){
                policyList.add(p);
                continue;
            }
            //叠加政策的过滤返点
            for(Policy tmp:filterList){
            	String tmpComm = StringUtil.isNull(tmp.getRemark1()) ? "0":tmp.getRemark1().trim();
            	// Each matched policy's threshold is (base + its remark1) / 100 to three decimals.
            	// With a base of 3 and remark1 of 1, the threshold is 0.040.
            	String policyMinComm = MathUtil.div(MathUtil.add(minCommConfig, tmpComm), "100",3);
            	// Unlike the manual pass, this threshold uses only MIN_COMM_CONFIG and remark1,
            	// scaled by 1/100, so it compares against commissions already on that fractional
            	// scale.
            	if(!this.checkPolicyCommision(policyMinComm, InterfaceUtil.getPolicyCommision(tmp))){
                    log.warn("policy ignore[filter waibu commision config]! outPolicyId[" + p.getOutPolicyId() + "], commision[" + InterfaceUtil.getPolicyCommision(tmp) +"]");
                    continue;
                }
            	
                policyList.add(tmp);
            }
            

        }

        return policyList;
    }

    /**
     * Returns null, never throwing, when the source is empty, the POLICY_AGENT_ID parameter is not
     * made only of digits, no agent has that id, or the lookup fails. The caller turns null into a
     * BusinessException.
     */
    private Agent getInterfacePolicyAgent(){
        Agent agentVO = null;

        try{
            String policySource = this.getPolicySource();
            if(StringUtil.isNull(policySource)){
                log.warn("policySource is null!");
                return agentVO;
            }
            String agentId = StringUtil.nullToSpace(this.getInterfaceParamValue("POLICY_AGENT_ID")).trim();
            // The digit check stops non-numeric values from reaching Integer.valueOf. A digit
            // string too long for an int still throws there, and the catch below logs it and
            // returns null.
            if(agentId.matches("[0-9]+")){
                agentVO = agentMapper.selectByPrimaryKey(Integer.valueOf(agentId));
            }
            if(agentVO == null){
                log.warn(this.getPolicySource() + " interface policy agentVO is null! agentId = " + agentId);
            }
        }catch(Exception e){
            log.error(e.getMessage(), e);
        }

        return agentVO;
    }

    /**
     * Returns true only when outCommision is strictly greater than the threshold. An unparseable
     * threshold falls back to 3 and an unparseable commission to 0, so a missing commission always
     * fails a positive threshold.
     */
    private boolean checkPolicyCommision(String minCommisionConfig, String outCommision){
        boolean flag = true;
        BigDecimal decimal = null;
        BigDecimal minCommDecimal = null;
        try{
            minCommDecimal = new BigDecimal(minCommisionConfig);
        }catch(Exception e){
            minCommDecimal = new BigDecimal("3");
        }
        try{
            decimal =new BigDecimal(outCommision);
        }catch(Exception e){
            decimal=new BigDecimal("0");
        }
        // compareTo returns -1, 0 or 1, so "< 1" rejects both the lower and the equal cases. For
        // example, 3 against 3 gives 0 and fails.
        if(decimal.compareTo(minCommDecimal)<1){
            flag = false;
        }
        return flag;
    }

}
