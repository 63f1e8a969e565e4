package com.ralvelor.opps;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.BeforeClass;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import standin.StandIns;

/**
 * Runs the supplier stand-ins on a copy of their data files, and gives each test the seeded database
 * with no policies, orders or logs.
 */
public abstract class StandInTestSupport {

	protected static final String[] DATA_FILES = { "weldelia-policies.tsv", "51book-policies.tsv" };

	protected static Path standInData;

	@Autowired
	protected DataSource dataSource;

	protected JdbcTemplate jdbc;

	@BeforeClass
	public static void startStandIns() throws Exception {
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
			Files.write(standInData.resolve(name), data.replaceAll("(?m)\\t(?=\\t(new|changed|deleted)$)", "\t2020-01-01 00:00:00")
					.getBytes(StandardCharsets.UTF_8));
		}
	}

	@Before
	public void resetDatabase() {
		jdbc = new JdbcTemplate(dataSource);
		for (String table : new String[] { "policy", "order_head", "order_flight", "order_passenger", "order_log", "interface_loginfo",
				"interface_parameter", "interface_waibu_commision_config" }) {
			jdbc.execute("DELETE FROM " + table);
		}
		new ResourceDatabasePopulator(false, false, "UTF-8", new ClassPathResource("data.sql")).execute(dataSource);
	}
}
