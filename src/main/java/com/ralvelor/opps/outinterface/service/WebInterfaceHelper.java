/*
 * Connects stored orders and policies to supplier interface services, chosen from an injected map
 * by the policy's source string. Each order operation loads the policy, and for payment and query
 * also the stored order. It finds the service, wraps the input in a request map under fixed keys
 * such as "orderObj", calls the service's transaction method and writes status changes back
 * through the order and policy mappers. createOrder and paymentOrder report through a string map
 * keyed by the RESULT_ and ORDER_RESULT_ constants, while queryOrderDetail raises
 * BusinessException. getPolicyListByPNR asks the "517NA" service for fresh policies, saves them
 * and puts them ahead of the caller's list.
 */
package com.ralvelor.opps.outinterface.service;

import com.ralvelor.opps.agent.dao.OrderHeadMapper;
import com.ralvelor.opps.agent.dao.OrderLogMapper;
import com.ralvelor.opps.agent.dao.OrderPassengerMapper;
import com.ralvelor.opps.agent.domain.OrderFlight;
import com.ralvelor.opps.agent.domain.OrderHead;
import com.ralvelor.opps.agent.domain.OrderLog;
import com.ralvelor.opps.agent.domain.OrderPassenger;
import com.ralvelor.opps.aviation.airport.dao.AirportMapper;
import com.ralvelor.opps.aviation.airport.domain.Airport;
import com.ralvelor.opps.domain.PNR;
import com.ralvelor.opps.exception.BusinessException;
import com.ralvelor.opps.outinterface.util.InterfaceUtil;
import com.ralvelor.opps.policy.dao.PolicyDao;
import com.ralvelor.opps.policy.domain.Policy;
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

/**
 * 外部接口Helper
 */
public class WebInterfaceHelper {

	protected static final Logger log = LoggerFactory
			.getLogger(WebInterfaceHelper.class);

	/**
	 * Interface services keyed by policy source. The code looks up "517NA" directly and otherwise
	 * uses Policy.getPolicySource(), so a source with no entry gives null and the caller returns
	 * the "接口服务获取失败NULL" failure.
	 */
	@Resource(name = "policyInterfaceServiceMap")
	private Map<String, AbstractWebInterfaceService> webInterfaceServiceMap;

	@Autowired
	private PolicyDao policyDao;

	@Autowired
	private OrderHeadMapper orderHeadMapper;

	@Autowired
	private OrderPassengerMapper orderPassengerMapper;
	
	@Autowired
	private OrderLogMapper orderLogMapper;
	
	@Autowired
	private AirportMapper airportMapper;

	// 执行结果标记
	public static final String RESULT_CODE = "resultCode";
	
	/**
	 * Key under which both the services' returned maps and this class's result maps carry a
	 * message. On a failed payment the service's own message is copied through unchanged.
	 */
	public static final String RESULT_MESSAGE = "resultMsg";

	// 成功标记
	public static final String SUCCESS_RESULT_CODE = "S";

	// 失败标识
	public static final String ERROR_RESULT_CODE = "F";

	// 创建订单成功返回的订单内容-订单编号
	public static final String ORDER_RESULT_ORDER_ID = "orderID";
	
	// 创建订单成功返回的订单内容-第三方订单号
	public static final String ORDER_RESULT_ORDER_NO = "outOrderNo";

	// 创建订单成功返回的订单内容-第三方订单金额
	public static final String ORDER_RESULT_ORDER_SUM = "outOrderSum";

	// 创建订单成功返回的订单内容-佣金
	public static final String ORDER_RESULT_ORDER_COMMISION = "outCommision";

	// 创建订单成功返回的订单内容-第三方订单状态
	public static final String ORDER_RESULT_ORDER_STATUS = "outOrderStatus";

	/**
	 * 根据PNR获取政策列表
	 * 
	 * @param pnrObj
	 * @param policyList
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<Policy> getPolicyListByPNR(PNR pnrObj, List<Policy> policyList) {
		// Always a fresh list, so the caller's policyList object is never handed back itself, and
		// empty or null input yields an empty list rather than null.
		List<Policy> resultList = new ArrayList<Policy>();
		if (policyList == null || policyList.size() == 0) {
			return resultList;
		}
		// 政策来源为517NA时，不需要此步骤
		if (pnrObj != null && !"517NA".equals(policyList.get(0).getPolicySource())) {
			// Reached only when a PNR is given and the first policy's source isn't "517NA". The
			// sources of the later policies in the list are not checked.
			Map<String, Object> reqParams = new HashMap<String, Object>();
			reqParams.put("inputPNRObj", pnrObj);
			try {
				// The "517NA" service is used whatever the policies' own source is. A missing map
				// entry gives a null service whose call throws, and the catch then returns the
				// input list.
				AbstractWebInterfaceService service = webInterfaceServiceMap
						.get("517NA");
				Map<String, Object> returnParams = service
						.getPolicyListTrans(reqParams);
				// "updateList" carries the policies the service fetched for this PNR. A null or
				// empty list leaves the result equal to the input.
				List<Policy> list = (List<Policy>) returnParams
						.get("updateList");
				if (list != null && list.size() > 0) {
					
					// 保存这些政策
					service.saveInterfacePolicy(list, AbstractWebInterfaceService.POLICY_UPDATEADD);
					//合并且排序政策
					List<Policy> mergeList = mergeAndSortPolicy(list, policyList);
					// mergeAndSortPolicy returns an empty list when the first fetched policy
					// doesn't have a higher commission than every existing one. In that case
					// nothing is added and the method returns an empty list.
					if (mergeList != null && mergeList.size() > 0) {
						resultList.addAll(mergeList);
					}
					
				} else {
					resultList.addAll(policyList);
				}

			} catch (Exception e) {
				log.error("根据PNR获取政策列表异常!" + e.getMessage(), e);
				// Any failure while fetching, saving or merging falls back to the unchanged input
				// list.
				resultList.addAll(policyList);
			}

		} else {
			resultList.addAll(policyList);
		}
		return resultList;
	}

	/**
	 * 下单操作
	 * 
	 * @param order
	 * @return
	 */
	public Map<String, String> createOrder(OrderHead order) {
		Map<String, String> result = new HashMap<String, String>();
		// Every exception below, including a non-numeric policy id rejected by Integer.valueOf,
		// becomes an "F" result in the catch. Callers must inspect RESULT_CODE rather than expect
		// a throw.
		try {
			// 验证政策
			Policy orderPolicy = policyDao.detailPolicy(Integer.valueOf(order
					.getPolicyId()));
			if (orderPolicy == null) {
				result.put(WebInterfaceHelper.RESULT_CODE,
						WebInterfaceHelper.ERROR_RESULT_CODE);
				result.put(WebInterfaceHelper.RESULT_MESSAGE, "创建外部接口订单失败,订单关联的政策不存在！");
				result.put(WebInterfaceHelper.ORDER_RESULT_ORDER_ID,
						order.getId().toString());
				return result;
			}
			// 获取接口
			AbstractWebInterfaceService service = webInterfaceServiceMap
					.get(orderPolicy.getPolicySource());
			if (service == null) {
				result.put(WebInterfaceHelper.RESULT_CODE,
						WebInterfaceHelper.ERROR_RESULT_CODE);
				result.put(WebInterfaceHelper.RESULT_MESSAGE, "接口服务获取失败NULL");
				result.put(WebInterfaceHelper.ORDER_RESULT_ORDER_ID,
						order.getId().toString());
				return result;
			}

			// 获取返回结果
			Map<String, Object> reqParams = new HashMap<String, Object>();
			
			// 获取出发、到达机场的中文名称
			if ("WELDELIA".equalsIgnoreCase(orderPolicy.getPolicySource())) {
				// Only "WELDELIA" orders need the Chinese airport names. Other sources go straight
				// to the two common request keys.
				String departCodeCName =  null;
				String arrivalCodeCName = null;
				List<OrderFlight> orderFlightList = order.getFlightList();
				if (orderFlightList != null && orderFlightList.size() > 0) {
					// Only the first flight segment is used, with its org and dst codes. For a
					// trip A→B→C this yields the names of A and B.
					OrderFlight flightVO = orderFlightList.get(0);
					// One example object serves both lookups by resetting its code. When several
					// rows match, the first row's Cname is taken.
					Airport airport = new Airport();
					airport.setCode(flightVO.getOrg());
					List<Airport> list = airportMapper.selectByExample(airport, null);
					if (list != null && list.size() > 0) {
						departCodeCName = list.get(0).getCname();
					}
					airport.setCode(flightVO.getDst());
					list = airportMapper.selectByExample(airport, null);
					if (list != null && list.size() > 0) {
						arrivalCodeCName = list.get(0).getCname();
					}
				} 
				// A missing or empty flight list, or an airport code with no matching row, leaves
				// a name null and fails here before the supplier is called.
				if (StringUtil.isNull(departCodeCName) || StringUtil.isNull(arrivalCodeCName)) {
					result.put(WebInterfaceHelper.RESULT_CODE,
							WebInterfaceHelper.ERROR_RESULT_CODE);
					result.put(WebInterfaceHelper.RESULT_MESSAGE, "获取订单航班出发、抵达中文名失败！");
					result.put(WebInterfaceHelper.ORDER_RESULT_ORDER_ID,
							order.getId().toString());
					return result;
				}
				
				reqParams.put("departCodeCName", departCodeCName);
				reqParams.put("arrivalCodeCName", arrivalCodeCName);
			}

			reqParams.put("orderObj", order);
			reqParams.put("orderPolicyObj", orderPolicy);

			// Any RESULT_CODE other than "S", including a missing one, takes the generic failure
			// branch, whose message does not include the service's own message.
			Map<String, Object> map = service.createOrderTrans(reqParams);

			// 判断结果
			if (SUCCESS_RESULT_CODE.equals(map
					.get(WebInterfaceHelper.RESULT_CODE))) {
				// The supplier's values are cast to String, so a value of another type throws
				// ClassCastException and ends in the catch's failure result.
				String outOrderNo = (String) map.get(ORDER_RESULT_ORDER_NO);
				String outOrderSum = (String) map.get(ORDER_RESULT_ORDER_SUM);
				String outOrderComm = (String) map
						.get(ORDER_RESULT_ORDER_COMMISION);
				String outOrderStatus = (String) map
						.get(ORDER_RESULT_ORDER_STATUS);

				// 判断是否佣金可以补。
				// The order sum is checked against the supplier's order sum, which decides between
				// recording the external order and rejecting it. On rejection the policy is set to
				// "03" and the order to "99".
				if (service.checkPrice(order.getOrderSum(), outOrderSum,
						order.getPersonNum().toString())) {
					// 更新订单
					OrderHead updateOrder = new OrderHead();
					// Only the id, the three external fields and the commission, which is kept in
					// remark1, are set on this new object before the update.
					updateOrder.setId(order.getId());
					updateOrder.setOutOrderNo(outOrderNo);
					updateOrder.setOutOrderSum(outOrderSum);
					updateOrder.setOutOrderStatus(outOrderStatus);
					updateOrder.setRemark1(outOrderComm);
					orderHeadMapper.updateOrderHead(updateOrder);

					result.put(WebInterfaceHelper.RESULT_CODE,
							WebInterfaceHelper.SUCCESS_RESULT_CODE);
					result.put(WebInterfaceHelper.RESULT_MESSAGE, "");
					result.put(WebInterfaceHelper.ORDER_RESULT_ORDER_ID,
							order.getId().toString());
					result.put(WebInterfaceHelper.ORDER_RESULT_ORDER_NO,
							outOrderNo);
					result.put(WebInterfaceHelper.ORDER_RESULT_ORDER_SUM,
							outOrderSum);
					result.put(WebInterfaceHelper.ORDER_RESULT_ORDER_COMMISION,
							outOrderComm);
					result.put(WebInterfaceHelper.ORDER_RESULT_ORDER_STATUS,
							outOrderStatus);

				} else {
					// 佣金无法补差
					Policy updatePolicy = new Policy();
					updatePolicy.setId(orderPolicy.getId());
					updatePolicy.setStatus("03");
					policyDao.updatePolicy(updatePolicy);

					OrderHead updateOrder = new OrderHead();
					updateOrder.setId(order.getId());
					updateOrder.setStatus("99");
					orderHeadMapper.updateOrderHead(updateOrder);

					// The same text is logged against the order through the service and returned
					// as the message. This branch puts no order id into the result.
					String content = orderPolicy.getPolicySource()
							+ "订单金额与平台不符，" + orderPolicy.getPolicySource() + "["
							+ outOrderSum + "], 网赢[" + order.getOrderSum()
							+ "]";
					service.saveLogInfo(content, order.getId());

					result.put(WebInterfaceHelper.RESULT_CODE,
							WebInterfaceHelper.ERROR_RESULT_CODE);
					result.put(WebInterfaceHelper.RESULT_MESSAGE, content);
				}

			} else {
				// 创建接口订单异常
				result.put(WebInterfaceHelper.RESULT_CODE,
						WebInterfaceHelper.ERROR_RESULT_CODE);
				result.put(WebInterfaceHelper.RESULT_MESSAGE, "创建外部接口订单异常!");
				result.put(WebInterfaceHelper.ORDER_RESULT_ORDER_ID,
						order.getId().toString());
			}

		} catch (Exception e) {
			// The catch still calls order.getId(), so it relies on the order having an id.
			log.error("创建外部接口订单异常!" + e.getMessage(), e);
			result.put(WebInterfaceHelper.RESULT_CODE,
					WebInterfaceHelper.ERROR_RESULT_CODE);
			result.put(WebInterfaceHelper.RESULT_MESSAGE, "创建外部接口订单异常!"
					+ e.getMessage());
			result.put(WebInterfaceHelper.ORDER_RESULT_ORDER_ID,
					order.getId().toString());
		}

		return result;
	}

	/**
	 * 支付接口订单
	 * 
	 * @param order
	 * @return
	 * @throws BusinessException
	 */
	public Map<String, String> paymentOrder(OrderHead order,
			Map<String, Object> otherParams) throws BusinessException {
		Map<String, String> result = new HashMap<String, String>();
		try {

			// The stored order is reloaded by id. Outside the catch, only the argument's id is
			// used, and the reloaded record is what the service receives.
			OrderHead vo = orderHeadMapper.detailOrderHead(order.getId());
			if (vo == null) {
				result.put(WebInterfaceHelper.RESULT_CODE,
						WebInterfaceHelper.ERROR_RESULT_CODE);
				result.put(WebInterfaceHelper.RESULT_MESSAGE, "订单不存在！");
				result.put(WebInterfaceHelper.ORDER_RESULT_ORDER_ID, order
						.getId().toString());
				return result;
			}

			// 验证政策
			Policy orderPolicy = policyDao.detailPolicy(Integer.valueOf(vo
					.getPolicyId()));

			if (orderPolicy == null) {
				result.put(WebInterfaceHelper.RESULT_CODE,
						WebInterfaceHelper.ERROR_RESULT_CODE);
				result.put(WebInterfaceHelper.RESULT_MESSAGE,
						"外部接口订单支付失败,订单关联的政策不存在！");
				result.put(WebInterfaceHelper.ORDER_RESULT_ORDER_ID, vo.getId()
						.toString());
				return result;
			}
			// 获取接口
			AbstractWebInterfaceService service = webInterfaceServiceMap
					.get(orderPolicy.getPolicySource());
			if (service == null) {
				result.put(WebInterfaceHelper.RESULT_CODE,
						WebInterfaceHelper.ERROR_RESULT_CODE);
				result.put(WebInterfaceHelper.RESULT_MESSAGE, "接口服务获取失败NULL");
				result.put(WebInterfaceHelper.ORDER_RESULT_ORDER_ID, vo.getId()
						.toString());
				return result;
			}

			Map<String, Object> reqParams = new HashMap<String, Object>();
			reqParams.put("orderObj", vo);

			Map<String, Object> map = service.paymentOrderTrans(reqParams);

			if (SUCCESS_RESULT_CODE.equals(map
					.get(WebInterfaceHelper.RESULT_CODE))) {
				result.put(WebInterfaceHelper.RESULT_CODE,
						WebInterfaceHelper.SUCCESS_RESULT_CODE);
				result.put(WebInterfaceHelper.RESULT_MESSAGE, "");
				result.put(WebInterfaceHelper.ORDER_RESULT_ORDER_ID, vo.getId()
						.toString());

				// On success the status is written after the result map is filled, and paymentDate
				// takes the current StringUtil.getDateAndTime() value.
				OrderHead updateOrder = new OrderHead();
				updateOrder.setId(vo.getId());
				updateOrder.setStatus("04");
				updateOrder.setPaymentDate(StringUtil.getDateAndTime());
				orderHeadMapper.updateOrderHead(updateOrder);
			} else {
				result.put(WebInterfaceHelper.RESULT_CODE,
						WebInterfaceHelper.ERROR_RESULT_CODE);
				// The service's own message is passed through after a String cast, so the failure
				// text is only as good as what the service set.
				result.put(WebInterfaceHelper.RESULT_MESSAGE,
						(String) map.get(WebInterfaceHelper.RESULT_MESSAGE));
				result.put(WebInterfaceHelper.ORDER_RESULT_ORDER_ID, vo.getId()
						.toString());
				OrderHead updateOrder = new OrderHead();
				updateOrder.setId(vo.getId());
				updateOrder.setStatus("21");
				orderHeadMapper.updateOrderHead(updateOrder);
			}

		} catch (Exception e) {
			log.error("外部接口订单支付异常!" + e.getMessage(), e);
			result.put(WebInterfaceHelper.RESULT_CODE,
					WebInterfaceHelper.ERROR_RESULT_CODE);
			result.put(WebInterfaceHelper.RESULT_MESSAGE, "外部接口订单支付异常!"
					+ e.getMessage());
			result.put(WebInterfaceHelper.ORDER_RESULT_ORDER_ID, order.getId()
					.toString());
			// Any exception, including one thrown by the success-path update, also writes status
			// "21". An exception from this update itself escapes the method.
			OrderHead updateOrder = new OrderHead();
			updateOrder.setId(order.getId());
			updateOrder.setStatus("21");
			orderHeadMapper.updateOrderHead(updateOrder);
		}
		return result;
	}

	/**
	 * 获取接口订单详情。已出票时更新乘客票号，并据此更新订单状态。
	 * 
	 * @param order
	 * @return
	 * @throws BusinessException
	 */
	public OrderHead queryOrderDetail(OrderHead order) throws BusinessException {
		// Replaced by the service's "returnOrder" on success. When that order's status isn't "2"
		// it is returned without any writes, and it may be null.
		OrderHead result = new OrderHead();
		try {
			OrderHead vo = orderHeadMapper.detailOrderHead(order.getId());
			if (vo == null) {
				throw new BusinessException("订单不存在！");
			}

			// The policy id comes from the argument, while the service receives the reloaded
			// record vo.
			Policy orderPolicy = policyDao.detailPolicy(Integer.valueOf(order
					.getPolicyId()));
			if (orderPolicy == null) {
				throw new BusinessException("订单关联的政策不存在！");
			}
			// 获取接口
			AbstractWebInterfaceService service = webInterfaceServiceMap
					.get(orderPolicy.getPolicySource());
			if (service == null) {
				throw new BusinessException("接口服务获取失败NULL");
			}

			Map<String, Object> reqParams = new HashMap<String, Object>();
			reqParams.put("orderObj", vo);

			Map<String, Object> map = service.queryOrderTrans(reqParams);

			if (SUCCESS_RESULT_CODE.equals(map
					.get(WebInterfaceHelper.RESULT_CODE))) {
				result = (OrderHead) map.get("returnOrder");

				// Ticket numbers are applied only when the supplier reports outOrderStatus "2".
				if (result != null && "2".equals(result.getOutOrderStatus())) {

					// 已经成功的订单,则不再更新
					List<OrderPassenger> passengerDBList = vo.getPassengerList();
					// An order already at "05" returns here, so repeated queries don't rewrite
					// tickets, status or logs.
					if ("05".equals(vo.getStatus())) {
						return result;
					}

					// isUpdate and updateCount track matches, and updatedList holds the database
					// passengers that already received a number.
					boolean isUpdate = false;
					int updateCount = 0;
					List<OrderPassenger> updatedList = new ArrayList<OrderPassenger>();

					StringBuilder nameString = new StringBuilder();
					StringBuilder ticketNo = new StringBuilder();
					
					// 更新每个乘客票号
					List<OrderPassenger> passengerList = result
							.getPassengerList();
					for (OrderPassenger passenger : passengerList) {
						String name = passenger.getPassengerName();
						if (StringUtil.isNull(name)) {
							continue;
						}
						// Example: " Ab Cd+ " becomes "ab cd+" in the log list, then "abcd" for
						// matching. Database names get the same trim, lowercasing and removal of
						// spaces and '+'.
						name = name.toLowerCase().trim();
						nameString.append(name).append(',');
						name = name.replace(" ", "");
						name = name.replace("+", "");

						// A passenger without a ticket number still appears in the logged name
						// list but is never matched.
						String tktno = passenger.getTicketNo();
						if (StringUtil.isNull(tktno)) {
							continue;
						}
						// Example: "123-4567 " is logged as "1234567" and stored as "1234567/".
						tktno = tktno.trim().replace("-", "");
						ticketNo.append(tktno).append(',');
						tktno += "/";
						// 匹配DB乘客信息
						for (OrderPassenger op : passengerDBList) {

							String opname = op.getPassengerName().trim();
							opname = opname.toLowerCase();
							opname = opname.replace(" ", "");
							opname = opname.replace("+", "");

							// 更新票号
							if (name.equals(opname) && !updatedList.contains(op)) {
								updatedList.add(op);
								OrderPassenger updatePassenger = new OrderPassenger();
								updatePassenger.setId(op.getId());
								updatePassenger.setTicketNo(tktno);
								orderPassengerMapper
										.updateOrderPassenger(updatePassenger);
								isUpdate = true;
								updateCount++;
								// Each database passenger is updated once: a later passenger with
								// the same normalized name takes the next record of that name.
								break;
							}
						}
					}

					// 全部乘客已更新票号时修改订单为已出票，无乘客更新时修改为21
					if (isUpdate) {
						// Example: with three database passengers and two matched, updateCount is
						// 2 and the status stays unchanged. Each record is taken at most once, so
						// the count can't exceed the list size.
						if (updateCount ==  passengerDBList.size()) {
							OrderHead updateOrder = new OrderHead();
							updateOrder.setId(vo.getId());
							updateOrder.setStatus("05");
							orderHeadMapper.updateOrderHead(updateOrder);
						}
					} else {
						OrderHead updateOrder = new OrderHead();
						updateOrder.setId(vo.getId());
						updateOrder.setStatus("21");
						orderHeadMapper.updateOrderHead(updateOrder);
					}
					
					// The log entry is written in every "2" case not already at "05", including
					// when nothing matched.
					String content = "获取" + orderPolicy.getPolicySource()
							+ "票号成功. " + orderPolicy.getPolicySource() + "订单号["
							+ vo.getOutOrderNo() + "], 乘客名["
							+ nameString.toString() + "] , 票号[" + ticketNo.toString()
							+ ']';

					service.saveLogInfo(content, vo.getId());

				}

			} else {
				throw new BusinessException("获取接口订单详情失败！"
						+ map.get(WebInterfaceHelper.RESULT_MESSAGE));
			}

		} catch (Exception e) {
			// Every exception, including the BusinessException raised above, is caught here and
			// rethrown with this prefix. Callers therefore see messages such as
			// "获取接口订单详情异常！订单不存在！".
			log.error("获取接口订单详情异常！" + e.getMessage(), e);
			throw new BusinessException("获取接口订单详情异常！" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * Writes an order log entry with author "system" and the current time, putting the order id in
	 * the log's id field.
	 */
	private void saveOrderLog(String content, Integer orderId) {
		OrderLog log = new OrderLog();
		log.setId(orderId);
		log.setAddBy("system");
		log.setAddTime(StringUtil.getDateAndTime());
		log.setContent(content);
		orderLogMapper.insertOrderLog(log);
	}
	
	/**
	 * 合并且排序政策
	 * 
	 * @param policyList
	 * @param sourcePolicyList
	 * @return
	 */
	private List<Policy> mergeAndSortPolicy(List<Policy> policyList,
			List<Policy> sourcePolicyList) {
		
		// With nothing fetched, the caller's own list comes back as the same object.
		if (policyList == null || policyList.size() == 0) {
			return sourcePolicyList;
		}
		
		List<Policy> list = new ArrayList<Policy>();
		// Only the first fetched policy takes part; the rest of the fetched list is dropped. It is
		// placed before the existing policies, which keep their order.
		Policy maxCommPolicy = policyList.get(0);
		if (sourcePolicyList != null && sourcePolicyList.size() > 0) {
			
			String commision1 = InterfaceUtil.getPolicyCommision(maxCommPolicy);
			boolean flag = true;
			// Example: a fetched commission of 5 against existing 3 and 4 keeps the flag true,
			// giving [fetched, first existing, second existing]. An existing 5 or 6 sets it false,
			// and the method returns an empty list.
			for (Policy policy : sourcePolicyList) {
				String commision2 = InterfaceUtil.getPolicyCommision(policy);
				if (!checkPolicyCommision(commision1, commision2)) {
					flag = false;
				}
			}
			
			if (flag) {
				list.add(maxCommPolicy);
				list.addAll(sourcePolicyList);
			}
		} else {
			list.add(maxCommPolicy);
		}
		
		return list;
	}
	
	/**
	 * Returns true only when commision1 is strictly greater, because compareTo < 1 treats equal as
	 * false. Any unparseable value, null included, counts as 0, so "abc" against "0" compares
	 * equal and gives false.
	 */
	private boolean checkPolicyCommision(String commision1, String commision2) {
		boolean flag = true;
		BigDecimal decimal1 = null;
		BigDecimal decimal2 = null;
		try {
			decimal1 = new BigDecimal(commision1);
		} catch (Exception e) {
			decimal1 = new BigDecimal("0");
		}
		try {
			decimal2 = new BigDecimal(commision2);
		} catch (Exception e) {
			decimal2 = new BigDecimal("0");
		}
		if (decimal1.compareTo(decimal2) < 1) {
			flag = false;
		}
		return flag;
	}

}
