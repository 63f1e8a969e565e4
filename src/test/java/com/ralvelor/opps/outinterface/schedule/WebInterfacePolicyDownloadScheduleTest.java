package com.ralvelor.opps.outinterface.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvelor.opps.StandInTestSupport;
import com.ralvelor.opps.outinterface.domain.InterfaceParameter;
import com.ralvelor.opps.outinterface.service.InterfaceParameterService;
import com.ralvelor.opps.outinterface.service.WeldeLiaWebInterfaceImpl;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Spring caches the context across test classes, so bean state changed here, such as the policy
 * URL, stays for later tests unless it is put back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class WebInterfacePolicyDownloadScheduleTest extends StandInTestSupport {

	/**
	 * The four schedules share the IScheduleService type, so each is injected by its bean name.
	 */
	@Resource(name = "weldeliaFullSchedule")
	private IScheduleService weldeliaFull;

	@Resource(name = "weldeliaAddSchedule")
	private IScheduleService weldeliaAdd;

	@Resource(name = "w51BookFullSchedule")
	private IScheduleService w51BookFull;

	@Resource(name = "w51BookAddSchedule")
	private IScheduleService w51BookAdd;

	@Autowired
	private InterfaceParameterService parameters;

	@Autowired
	private WeldeLiaWebInterfaceImpl weldelia;

	/**
	 * Sorted by out_policy_id as text, which the expected lists follow; within each source the ids
	 * here have equal length, so text order matches numeric order.
	 */
	private List<String> policies(String source, String status) {
		return jdbc.queryForList("SELECT out_policy_id FROM policy WHERE policy_source = ? AND status = ? ORDER BY out_policy_id",
				String.class, source, status);
	}

	@Test
	public void fullStoresEveryPolicyThatTheRulesKeepWithItsCommission() {
		weldeliaFull.scheduleTrans();
		w51BookFull.scheduleTrans();

		assertEquals(Arrays.asList("30001", "30002", "30003", "30004", "30005", "30006"), policies("WELDELIA", "02"));
		assertEquals(Arrays.asList("9078027", "9078028", "9078031", "9078032", "9078033"), policies("51BOOK", "02"));
		// Both full downloads run in this test, so the eleven rows for that agent are the two
		// sources together, six plus five.
		assertEquals(11, (int) jdbc.queryForObject("SELECT COUNT(*) FROM policy WHERE agent_id = 1000", Integer.class));
		assertEquals("0.035", jdbc.queryForObject("SELECT commision FROM policy WHERE out_policy_id = '30001'", String.class));
		assertEquals("0.060", jdbc.queryForObject("SELECT commision FROM policy WHERE out_policy_id = '9078032'", String.class));
		// The LIKE patterns match the exact wording and spacing of each source's log text, so
		// rewording a log message breaks these checks.
		assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM interface_loginfo WHERE module = 'WELDELIA' AND content LIKE '%count[ 6]%'", Integer.class));
		assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM interface_loginfo WHERE module = '51BOOK' AND content LIKE '%policyCount = 5 %'", Integer.class));
		// The 51Book full download switches its schedule off while it runs and back on after.
		assertEquals("Y", parameters.getInterfaceParameter("POLICY_SCHEDULE_CONFIG", "51BOOK"));
	}

	@Test
	public void fullKeepsOnlyCommissionsAboveTheThreshold() throws Exception {
		// Raises MIN_COMM_CONFIG for this one source only; the other source keeps its seeded
		// value.
		jdbc.update("UPDATE interface_parameter SET parameter_value = '6' WHERE source = 'WELDELIA' AND parameter_name = 'MIN_COMM_CONFIG'");
		// Stamped with the baseline time, so the edit changes only what the full download reads;
		// the fourth field sets the state column to new.
		edit("weldelia-policies.tsv", "RI", "2020-01-01 00:00:00", "30003\tXF\t1\tnew");

		weldeliaFull.scheduleTrans();

		// Threshold 6 + 1: a commission of exactly 7 is dropped as well. XF adds 0.1 to 30003's own threshold.
		assertEquals(Arrays.asList("30003", "30004", "30006"), policies("WELDELIA", "02"));
		assertEquals("0.009", jdbc.queryForObject("SELECT commision FROM policy WHERE out_policy_id = '30003'", String.class));
		assertEquals("0.005", jdbc.queryForObject("SELECT commision FROM policy WHERE out_policy_id = '30006'", String.class));
	}

	@Test
	public void fullKeepsEachWaibuCopyAboveItsOwnThreshold() {
		// A blank airline and ALL cities make this setting cover every policy, so each policy gets
		// one copy whose remark1 is 1.
		jdbc.update("INSERT INTO interface_waibu_commision_config (source, is_active, airline, depart_city, arrival_city, commision) "
				+ "VALUES ('WELDELIA', 'Y', '', 'ALL', 'ALL', '1')");

		weldeliaFull.scheduleTrans();

		// (2 + 1) / 100: 30005, kept at 0.030, is dropped.
		assertEquals(Arrays.asList("30001", "30002", "30003", "30004", "30006"), policies("WELDELIA", "02"));
	}

	@Test
	public void fullTakesEachPolicysOwnCityExclusions() throws Exception {
		// Stored org and dst lists are compared as whole strings, so the order of their cities
		// matters, not just which cities they hold.
		edit("51book-policies.tsv", "id", "2020-01-01 00:00:00", "9078027\tarrivalExclude\tSHA\tnew", "9078033\tflightCourse\t999-999\tnew");

		w51BookFull.scheduleTrans();

		assertEquals("PEK", jdbc.queryForObject("SELECT dst FROM policy WHERE out_policy_id = '9078027'", String.class));
		Map<String, Object> allCities = jdbc.queryForMap("SELECT org, dst FROM policy WHERE out_policy_id = '9078033'");
		assertEquals("PEK,PVG,SZX,CTU,HGH,XMN", allCities.get("org"));
		assertEquals("PEK,SHA,PVG,CAN,SZX,CTU,HGH,XMN", allCities.get("dst"));
	}

	@Test
	public void addReplacesChangedInvalidatesDeletedAndAddsNewPolicies() throws Exception {
		weldeliaFull.scheduleTrans();
		w51BookFull.scheduleTrans();
		// With now at 30 minutes 40 seconds past the hour, the cursor is at 20:40, the slice start
		// is truncated to 21:00 and the edits are stamped 22:40, so every edit comes after both
		// cursors and the slice start.
		long now = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sliceStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date(now - 9 * 60000));
		String cursor = format.format(new Date(now - 10 * 60000));
		String modified = format.format(new Date(now - 8 * 60000));
		save("WELDELIA", "WELDELIA_UPDATE_POLICY_TM", sliceStart);
		save("WELDELIA", "WELDELIA_DEL_POLICY_TIME", cursor);
		// ID_AND_TIME holds an id and a modified time joined by a caret; after the run it must
		// hold the last new policy's id and its time.
		save("51BOOK", "ID_AND_TIME", "1^" + cursor);
		// A changed policy ends as two rows, the old one at 03 and a fresh one at 02, and a
		// deleted one goes to 03. An id not in the file is added as a copy of the first policy.
		edit("weldelia-policies.tsv", "RI", modified, "30003\tD\t8.5\tchanged", "30006\tstate\tdeleted", "30011\tstate\tnew");
		edit("51book-policies.tsv", "id", modified, "9078032\tcommision\t9.5\tchanged", "9078028\tstate\tdeleted", "9078060\tstate\tnew");

		weldeliaAdd.scheduleTrans();
		w51BookAdd.scheduleTrans();

		assertEquals(Arrays.asList("30001", "30002", "30003", "30004", "30005", "30011"), policies("WELDELIA", "02"));
		assertEquals(Arrays.asList("30003", "30006"), policies("WELDELIA", "03"));
		assertEquals("8.5", jdbc.queryForObject("SELECT out_policy_comm FROM policy WHERE out_policy_id = '30003' AND status = '02'", String.class));
		assertEquals(Arrays.asList("9078027", "9078031", "9078032", "9078033", "9078060"), policies("51BOOK", "02"));
		assertEquals(Arrays.asList("9078028", "9078032"), policies("51BOOK", "03"));
		assertEquals("9.5", jdbc.queryForObject("SELECT out_policy_comm FROM policy WHERE out_policy_id = '9078032' AND status = '02'", String.class));
		// The cursors move on past what was fetched.
		assertTrue(parameters.getInterfaceParameter("WELDELIA_UPDATE_POLICY_TM", "WELDELIA").compareTo(sliceStart) > 0);
		assertTrue(parameters.getInterfaceParameter("WELDELIA_DEL_POLICY_TIME", "WELDELIA").compareTo(modified) > 0);
		assertEquals("9078060^" + modified, parameters.getInterfaceParameter("ID_AND_TIME", "51BOOK"));
	}

	@Test
	public void addTakesASingleChange() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String modified = format.format(new Date(System.currentTimeMillis() - 60000));
		// The cursor is two minutes back and the edit one minute back, and the shipped rows keep
		// the older baseline time, so only the new id is fetched, with no full download before it.
		save("51BOOK", "ID_AND_TIME", "1^" + format.format(new Date(System.currentTimeMillis() - 120000)));
		edit("51book-policies.tsv", "id", modified, "9078060\tstate\tnew");

		w51BookAdd.scheduleTrans();

		assertEquals(Arrays.asList("9078060"), policies("51BOOK", "02"));
		assertEquals("9078060^" + modified, parameters.getInterfaceParameter("ID_AND_TIME", "51BOOK"));
	}

	@Test
	public void addKeepsItsCursorsWhenTheSupplierFails() throws Exception {
		String sliceStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date(System.currentTimeMillis() - 9 * 60000));
		save("WELDELIA", "WELDELIA_UPDATE_POLICY_TM", sliceStart);
		save("WELDELIA", "WELDELIA_DEL_POLICY_TIME", "2020-01-01 00:00:00");
		String policyURL = weldelia.getPolicyURL();
		// The policy URL of the shared bean points at an endpoint with no listener and is put back
		// in finally, so a failing schedule cannot leave it set for later tests.
		weldelia.setPolicyURL("http://localhost:1/WeldeLiaPolicyServer.asmx");
		try {
			weldeliaAdd.scheduleTrans();
		} finally {
			weldelia.setPolicyURL(policyURL);
		}
		assertEquals("2020-01-01 00:00:00", parameters.getInterfaceParameter("WELDELIA_DEL_POLICY_TIME", "WELDELIA"));

		// The update package cannot be written where it is downloaded to.
		File packageFile = new File(new URI(weldelia.getContentPath() + "weldelia_policy_update.rar"));
		Files.deleteIfExists(packageFile.toPath());
		// A directory at the package's path keeps the download from writing the file; File.delete
		// in finally removes it, since it stays empty.
		packageFile.mkdir();
		try {
			weldeliaAdd.scheduleTrans();
		} finally {
			packageFile.delete();
		}
		assertEquals(sliceStart, parameters.getInterfaceParameter("WELDELIA_UPDATE_POLICY_TM", "WELDELIA"));
	}

	@Test
	public void nothingIsFetchedWhileTheScheduleIsOff() {
		// Turns POLICY_SCHEDULE_CONFIG off for every source at once; no schedule may then store a
		// policy or write a log row.
		jdbc.update("UPDATE interface_parameter SET parameter_value = 'N' WHERE parameter_name = 'POLICY_SCHEDULE_CONFIG'");

		for (IScheduleService schedule : new IScheduleService[] { weldeliaFull, weldeliaAdd, w51BookFull, w51BookAdd }) {
			schedule.scheduleTrans();
		}

		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM policy", Integer.class));
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM interface_loginfo", Integer.class));
	}

	/**
	 * Stores one cursor or setting for a source through InterfaceParameterService, whose
	 * getInterfaceParameter the assertions read back.
	 */
	private void save(String source, String name, String value) {
		InterfaceParameter parameter = new InterfaceParameter();
		parameter.setSource(source);
		parameter.setParameterName(name);
		parameter.setValue(value);
		parameters.save(parameter);
	}
}
