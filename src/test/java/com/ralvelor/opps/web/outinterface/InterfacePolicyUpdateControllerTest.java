/*
 * Exercises the interface policy update controller through MockMvc over the root and MVC Spring
 * contexts. list posts a supplier search and reads the policies from the InterfaceQueryPolicy
 * model attribute vo. save posts shown policies back as indexed list[i] fields, after which the
 * tests check the stored policy rows. Every request, a failing save included, is expected to
 * forward to the same JSP view.
 */
package com.ralvelor.opps.web.outinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import com.ralvelor.opps.StandInTestSupport;
import com.ralvelor.opps.outinterface.domain.InterfaceQueryPolicy;
import com.ralvelor.opps.policy.domain.Policy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:applicationContext.xml"), @ContextConfiguration("classpath:spring-mvc.xml") })
public class InterfacePolicyUpdateControllerTest extends StandInTestSupport {

	private static final String VIEW = "/WEB-INF/views/InterfacePolicyUpdateManager.jsp";

	@Autowired
	private WebApplicationContext context;

	private MockMvc mvc;

	@Before
	public void setUpMvc() {
		// Built anew before each test from the web application context, so requests reach the
		// controllers configured there.
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	private List<Policy> list(String source, String org, String dst, String flight, String seatClass) throws Exception {
		// Airline is always posted blank and the departure date fixed; flight and seat class pass
		// through, blank for a route-only search.
		InterfaceQueryPolicy vo = (InterfaceQueryPolicy) mvc.perform(post("/admin/interfacePolicyUpdate/list").param("policySource", source)
				.param("airline", "").param("org", org).param("dst", dst).param("startDate", "2026-12-20").param("flight", flight)
				.param("seatClass", seatClass)).andExpect(forwardedUrl(VIEW)).andReturn().getModelAndView().getModel().get("vo");
		return vo.getList();
	}

	private List<String> ids(List<Policy> policies) {
		List<String> ids = new ArrayList<String>();
		for (Policy policy : policies) {
			ids.add(policy.getOutPolicyId());
		}
		return ids;
	}

	@Test
	public void listShowsEachSuppliersPoliciesForTheRoute() throws Exception {
		// The ids are compared in the order the controller lists them.
		assertEquals(Arrays.asList("30001", "30005"), ids(list("WELDELIA", "PEK", "SHA", "", "")));
		assertEquals(Arrays.asList("9078027", "9078033"), ids(list("51BOOK", "SZX", "PEK", "CA1301", "Y")));
	}

	@Test
	public void listTakesEachPolicysOwnCityExclusions() throws Exception {
		// edit gets a key column, a time and, per policy, a tab-separated id, column, value and
		// state; here policy 9078027 gets arrival exclusion SHA and 9078033 gets course 999-999.
		edit("51book-policies.tsv", "id", "2020-01-01 00:00:00", "9078027\tarrivalExclude\tSHA\tnew", "9078033\tflightCourse\t999-999\tnew");

		List<Policy> shown = list("51BOOK", "SZX", "PEK", "CA1301", "Y");

		// The first policy still shows PEK as destination, while the second, with 999 at both
		// ends, is expected to show full origin and destination city lists shaped by that policy's
		// own exclusions.
		assertEquals("PEK", shown.get(0).getDst());
		assertEquals("PEK,PVG,SZX,CTU,HGH,XMN", shown.get(1).getOrg());
		assertEquals("PEK,SHA,PVG,CAN,SZX,CTU,HGH,XMN", shown.get(1).getDst());
	}

	@Test
	public void listWithoutSourceShowsTheEmptyForm() throws Exception {
		// A bare post without any parameters still renders the form with the source map and the vo
		// and page attributes.
		mvc.perform(post("/admin/interfacePolicyUpdate/list")).andExpect(forwardedUrl(VIEW))
				.andExpect(model().attribute("sourceMap", Map.of("WELDELIA", "WeldeLia", "51BOOK", "51Book")))
				.andExpect(model().attributeExists("vo", "page"));
		// An empty source gives a vo whose list is null rather than empty.
		assertNull(list("", "PEK", "SHA", "", ""));
	}

	private MockHttpServletRequestBuilder save(List<Policy> shown) {
		MockHttpServletRequestBuilder save = post("/admin/interfacePolicyUpdate/save").param("policySource", "WELDELIA");
		for (int i = 0; i < shown.size(); i++) {
			BeanWrapperImpl policy = new BeanWrapperImpl(shown.get(i));
			for (String field : new String[] { "policySource", "airline", "org", "dst", "seatClass", "startDate", "endDate", "ticketType", "outPolicyId",
					"outPolicyNo", "outPolicyComm", "outWorkTime", "authOffice" }) {
				// String.valueOf turns a null property into the text "null", so unset fields are
				// posted as that word rather than left out.
				save.param("list[" + i + "]." + field, String.valueOf(policy.getPropertyValue(field)));
			}
		}
		return save;
	}

	@Test
	public void saveStoresTheShownPoliciesLive() throws Exception {
		mvc.perform(save(list("WELDELIA", "PEK", "SHA", "", ""))).andExpect(forwardedUrl(VIEW)).andExpect(model().attributeDoesNotExist("errorMsg"));

		List<Map<String, Object>> rows = jdbc.queryForList("SELECT * FROM policy ORDER BY out_policy_id");
		// One row per shown policy, ordered by out_policy_id so 30001 comes first; every row is
		// expected live with status 02.
		assertEquals(2, rows.size());
		for (Map<String, Object> row : rows) {
			assertEquals("02", row.get("status"));
			// The agent id is expected to be 1000; without the POLICY_AGENT_ID parameter, the next
			// test shows save failing instead.
			assertEquals(1000, row.get("agent_id"));
			assertEquals("PEK", row.get("org"));
			assertEquals("24小时", row.get("out_work_time"));
		}
		// Commissions are stored per policy as three-decimal text.
		assertEquals("0.035", rows.get(0).get("commision"));
		assertEquals("0.030", rows.get(1).get("commision"));
		assertEquals("SHA202", rows.get(1).get("auth_office"));
	}

	@Test
	public void saveShowsWhyThePoliciesWereNotSaved() throws Exception {
		List<Policy> shown = list("WELDELIA", "PEK", "SHA", "", "");
		// The list is fetched before the parameter is removed, so only save meets the missing
		// agent parameter.
		jdbc.update("DELETE FROM interface_parameter WHERE parameter_name = 'POLICY_AGENT_ID'");

		mvc.perform(save(shown)).andExpect(model().attribute("errorMsg", "WELDELIA关联的接口Agent不存在！"));
		// Nothing is stored when the agent is missing, not even part of the list.
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM policy", Integer.class));
	}
}
