package com.ralvelor.opps.outinterface.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvelor.opps.StandInTestSupport;
import com.ralvelor.opps.outinterface.domain.InterfaceParameter;
import com.ralvelor.opps.outinterface.service.InterfaceParameterService;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class WebInterfacePolicyDownloadScheduleTest extends StandInTestSupport {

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
		assertEquals(11, (int) jdbc.queryForObject("SELECT COUNT(*) FROM policy WHERE agent_id = 1000", Integer.class));
		assertEquals("0.035", jdbc.queryForObject("SELECT commision FROM policy WHERE out_policy_id = '30001'", String.class));
		assertEquals("0.060", jdbc.queryForObject("SELECT commision FROM policy WHERE out_policy_id = '9078032'", String.class));
		assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM interface_loginfo WHERE module = 'WELDELIA' AND content LIKE '%count[ 6]%'", Integer.class));
		assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM interface_loginfo WHERE module = '51BOOK' AND content LIKE '%policyCount = 5 %'", Integer.class));
		// The 51Book full download switches its schedule off while it runs and back on after.
		assertEquals("Y", parameters.getInterfaceParameter("POLICY_SCHEDULE_CONFIG", "51BOOK"));
	}

	@Test
	public void fullKeepsOnlyCommissionsAboveTheThreshold() {
		jdbc.update("UPDATE interface_parameter SET parameter_value = '6' WHERE source = 'WELDELIA' AND parameter_name = 'MIN_COMM_CONFIG'");

		weldeliaFull.scheduleTrans();

		// Threshold 6 + 1: a commission of exactly 7 is dropped as well.
		assertEquals(Arrays.asList("30003", "30004", "30006"), policies("WELDELIA", "02"));
		assertEquals("0.005", jdbc.queryForObject("SELECT commision FROM policy WHERE out_policy_id = '30006'", String.class));
	}

	@Test
	public void addReplacesChangedInvalidatesDeletedAndAddsNewPolicies() throws Exception {
		weldeliaFull.scheduleTrans();
		w51BookFull.scheduleTrans();
		long now = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sliceStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date(now - 9 * 60000));
		String cursor = format.format(new Date(now - 10 * 60000));
		String modified = format.format(new Date(now - 8 * 60000));
		save("WELDELIA", "WELDELIA_UPDATE_POLICY_TM", sliceStart);
		save("WELDELIA", "WELDELIA_DEL_POLICY_TIME", cursor);
		save("51BOOK", "ID_AND_TIME", "1^" + cursor);
		try {
			edit("weldelia-policies.tsv", "RI", modified, "30003\tD\t8.5\tchanged", "30006\tstate\tdeleted", "30011\tstate\tnew");
			edit("51book-policies.tsv", "id", modified, "9078032\tcommision\t9.5\tchanged", "9078028\tstate\tdeleted", "9078060\tstate\tnew");

			weldeliaAdd.scheduleTrans();
			w51BookAdd.scheduleTrans();
		} finally {
			restoreStandInData();
		}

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
	public void nothingIsFetchedWhileTheScheduleIsOff() {
		jdbc.update("UPDATE interface_parameter SET parameter_value = 'N' WHERE parameter_name = 'POLICY_SCHEDULE_CONFIG'");

		for (IScheduleService schedule : new IScheduleService[] { weldeliaFull, weldeliaAdd, w51BookFull, w51BookAdd }) {
			schedule.scheduleTrans();
		}

		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM policy", Integer.class));
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM interface_loginfo", Integer.class));
	}

	private void save(String source, String name, String value) {
		InterfaceParameter parameter = new InterfaceParameter();
		parameter.setSource(source);
		parameter.setParameterName(name);
		parameter.setValue(value);
		parameters.save(parameter);
	}

	/**
	 * Edits the stand-in's copy of a data file: each change is "id TAB column TAB value [TAB state]"; an id
	 * not in the file is added as a copy of the first policy. Every edited policy gets the modified time.
	 */
	private void edit(String file, String idColumn, String modified, String... changes) throws Exception {
		Path path = standInData.resolve(file);
		List<String> lines = Files.readAllLines(path, StandardCharsets.UTF_8);
		List<String> header = Arrays.asList(lines.get(0).split("\t"));
		for (String change : changes) {
			String[] c = change.split("\t");
			int row = 1;
			while (row < lines.size() && !lines.get(row).split("\t", -1)[header.indexOf(idColumn)].equals(c[0])) {
				row++;
			}
			String[] fields = lines.get(row < lines.size() ? row : 1).split("\t", -1);
			fields[header.indexOf(idColumn)] = c[0];
			fields[header.indexOf(c[1])] = c[2];
			fields[header.indexOf("state")] = c.length > 3 ? c[3] : c[2];
			fields[header.indexOf("modified")] = modified;
			if (row < lines.size()) {
				lines.set(row, String.join("\t", fields));
			} else {
				lines.add(String.join("\t", fields));
			}
		}
		Files.write(path, lines, StandardCharsets.UTF_8);
	}
}
