package com.ralvelor.opps;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import standin.StandIns;

/**
 * Runs the supplier stand-ins on a copy of their data files, puts the shipped files back after each
 * test, and gives each test the seeded database with no policies, orders or logs.
 */
public abstract class StandInTestSupport {

	protected static final String[] DATA_FILES = { "weldelia-policies.tsv", "51book-policies.tsv" };

	/**
	 * Static, so one temp folder serves every test class in the JVM.
	 */
	protected static Path standInData;

	@Autowired
	protected DataSource dataSource;

	protected JdbcTemplate jdbc;

	@BeforeClass
	public static void startStandIns() throws Exception {
		// Only the first call creates the folder, sets standin.dir and copies the files; later
		// classes reuse all three.
		if (standInData == null) {
			standInData = Files.createTempDirectory("standin-data");
			System.setProperty("standin.dir", standInData.toString());
			restoreStandInData();
		}
		StandIns.start();
	}

	/**
	 * Puts the shipped data files back in the stand-ins' folder, a blank modified time made
	 * 2020-01-01 00:00:00 so that only the tests' own edits are recent.
	 */
	protected static void restoreStandInData() throws Exception {
		for (String name : DATA_FILES) {
			String data = new String(Files.readAllBytes(Paths.get("stubs", name)), StandardCharsets.UTF_8);
			// (?m) makes $ match at each line end. An empty field just before a final new, changed
			// or deleted state gets the fixed time; a line that already has a time keeps it.
			Files.write(standInData.resolve(name), data.replaceAll("(?m)\\t(?=\\t(new|changed|deleted)$)", "\t2020-01-01 00:00:00")
					.getBytes(StandardCharsets.UTF_8));
		}
	}

	@After
	public void restoreEditedData() throws Exception {
		restoreStandInData();
	}

	@Before
	public void resetDatabase() {
		// Rebuilt for each test, because dataSource is injected per test instance.
		jdbc = new JdbcTemplate(dataSource);
		for (String table : new String[] { "policy", "order_head", "order_flight", "order_passenger", "order_log", "interface_loginfo",
				"interface_parameter", "interface_waibu_commision_config" }) {
			jdbc.execute("DELETE FROM " + table);
		}
		// With continueOnError false, any failing statement in data.sql stops the test before it
		// runs.
		new ResourceDatabasePopulator(false, false, "UTF-8", new ClassPathResource("data.sql")).execute(dataSource);
	}

	/**
	 * Edits the stand-in's copy of a data file: each change is "id TAB column TAB value [TAB state]"; an id
	 * not in the file is added as a copy of the first policy. Every edited policy gets the modified time.
	 */
	protected static void edit(String file, String idColumn, String modified, String... changes) throws Exception {
		Path path = standInData.resolve(file);
		List<String> lines = Files.readAllLines(path, StandardCharsets.UTF_8);
		List<String> header = Arrays.asList(lines.get(0).split("\t"));
		for (String change : changes) {
			String[] c = change.split("\t");
			int row = 1;
			// split with -1 keeps trailing empty fields, so a row ending in blanks still has a
			// slot for every column.
			while (row < lines.size() && !lines.get(row).split("\t", -1)[header.indexOf(idColumn)].equals(c[0])) {
				row++;
			}
			// An id that is not found starts from row 1, the first policy, then gets the new id.
			String[] fields = lines.get(row < lines.size() ? row : 1).split("\t", -1);
			fields[header.indexOf(idColumn)] = c[0];
			fields[header.indexOf(c[1])] = c[2];
			// Without a fourth part the state is the value itself: "30006\tstate\tdeleted" sets
			// state to deleted.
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
