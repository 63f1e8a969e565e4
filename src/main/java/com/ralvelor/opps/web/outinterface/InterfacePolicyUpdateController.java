/*
 * A Spring MVC controller under admin/interfacePolicyUpdate that lets an admin pick a policy
 * source, fetch live policies for it, and save an edited list back. The policySource value on the
 * bound form object is the key that picks an AbstractWebInterfaceService from the injected map in
 * both handlers. Both handlers fill the same model attributes (sourceMap, vo, page, and errorMsg
 * when a BusinessException is caught) and return the same view name, so listing and saving share
 * one page.
 */
package com.ralvelor.opps.web.outinterface;

import com.ralvelor.opps.exception.BusinessException;
import com.ralvelor.opps.outinterface.domain.InterfaceQueryPolicy;
import com.ralvelor.opps.outinterface.service.AbstractWebInterfaceService;
import com.ralvelor.opps.outinterface.util.InterfaceUtil;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.util.PagePO;
import com.ralvelor.opps.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.SessionAttributes;

/**
 * 接口政策展示和保存功能
 */
@Controller
@RequestMapping(value="admin/interfacePolicyUpdate")
@SessionAttributes({ "user" })
public class InterfacePolicyUpdateController {

	private static final Logger logger = LoggerFactory.getLogger(InterfacePolicyUpdateController.class);

	/**
	 * 接口服务类集合
	 */
	@Resource(name = "policyInterfaceServiceMap")
	private Map<String, AbstractWebInterfaceService> policyInterfaceServiceMap;
	
	// Registers no custom editors or validators, so request binding uses Spring's defaults.
	@InitBinder
	public void initBinder(WebDataBinder binder) {}

	// Accepts both GET and POST, so the first visit and later filter submissions run through the
	// same method.
	@RequestMapping(value = "list", method = {RequestMethod.GET,RequestMethod.POST })
	public String select(InterfaceQueryPolicy vo, Model model, PagePO page) {
		//设置政策来源下拉SelectList
		Map<String, String> sourceMap = InterfaceUtil.policySourceMap;
		model.addAttribute("sourceMap", sourceMap);

		List<Policy> policyList = null;
		// With no source chosen, no service is called and vo keeps whatever list was bound from
		// the request.
		if (!StringUtil.isNull(vo.getPolicySource())) {
			AbstractWebInterfaceService interfaceService = policyInterfaceServiceMap.get(vo.getPolicySource());
			try {
				//请求参数
				Map<String, Object> params = new HashMap<String, Object>();
				// The form's fields are renamed to the service's parameter keys here; for example,
				// org is sent as departCode and dst as arrivalCode.
				params.put("airlineCode", vo.getAirline());
				params.put("departCode", vo.getOrg());
				params.put("arrivalCode", vo.getDst());
				params.put("flightDate", vo.getStartDate());
				params.put("flightNo", vo.getFlight());
				params.put("seatClass", vo.getSeatClass());

				// Only BusinessException is caught: on failure the list is cleared and the page shows
				// the error.
				policyList = interfaceService.queryPolicyListTrans(params);
				vo.setList(policyList);
			} catch (BusinessException e) {
				logger.error("获取接口实时政策异常！"+"policySource = "+vo.getPolicySource()+", 失败信息："+e.getMessage(), e);
				vo.setList(null);
				model.addAttribute("errorMsg", "获取接口实时政策异常！" + e.getMessage());
			}
		} else {
			logger.warn("policySource is empty!!!");
		}

		model.addAttribute("vo", vo);
		// Neither handler changes page; it is passed back so the view can render its state.
		model.addAttribute("page", page);
		return "InterfacePolicyUpdateManager";
	}
	
	//单独保存政策
	@RequestMapping(value = "save", method = { RequestMethod.POST })
	public String save(InterfaceQueryPolicy vo, Model model, PagePO page) {
		//设置政策来源下拉SelectList
		Map<String, String> sourceMap = InterfaceUtil.policySourceMap;
		model.addAttribute("sourceMap", sourceMap);		

		List<Policy> policyList = vo.getList();
		// Saving happens only when a source is chosen and the submitted list holds at least one
		// policy; otherwise the page renders without calling the service and without an errorMsg.
		if (!StringUtil.isNull(vo.getPolicySource()) && policyList != null && policyList.size()>0) {
			AbstractWebInterfaceService interfaceService = policyInterfaceServiceMap.get(vo.getPolicySource());
			try {
				// The same list is written back to vo so the page shows what was submitted; a
				// BusinessException is logged and shown on the page.
				interfaceService.saveInterfacePolicy(policyList,AbstractWebInterfaceService.POLICY_UPDATEADD);
				vo.setList(policyList);
			} catch (BusinessException e) {
				logger.error(e.getMessage(), e);
				model.addAttribute("errorMsg", e.getMessage());
			}
		}

		model.addAttribute("vo", vo);
		model.addAttribute("page", page);
		return "InterfacePolicyUpdateManager";
	}}
