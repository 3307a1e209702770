/*
 * Drives the report service end to end through WebAppClient, which signs in over AMF and then
 * reuses the same HTTP session for plain GETs. One test lists the reports for a context and role,
 * then expects criteria without contextName to be refused. Another runs a report, downloads it
 * through the returned URL and expects a second download to give an error text. The last expects a
 * report name with .. segments to get HTTP 400.
 */
package com.ibm.flex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.flex.ui.service.report.ReportValue;

import flex.messaging.io.amf.client.exceptions.ServerStatusException;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The report jobs through the web app: list, run and download.
 */
public class ReportsTest {
	/**
	 * Reads the whole body as UTF-8; getInputStream throws on an error status, so the second
	 * download must still answer with a success status that carries the error text.
	 */
	private static String read(HttpURLConnection http) throws Exception {
		try (InputStream in = http.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void listGivesTheReportsOfTheContextForTheRole() throws Exception {
		WebAppClient client = new WebAppClient().login("alice", "alice-pw");
		Map<String, Object> criteria = new HashMap<String, Object>();
		criteria.put("contextName", "network");
		criteria.put("contextType", "1");
		criteria.put("role", new Object[] {"operators"});
		Object[] reports = (Object[])client.invoke("reportService", "getAvailableReports", criteria);
		assertEquals(1, reports.length);
		ReportValue report = (ReportValue)reports[0];
		assertEquals("alarmSummary", report.getName());
		assertEquals("http://localhost:8080/ibm/sa_reporting/frameset?__report=/reports/alarms/summary.rptdesign",
				report.getUrl());
		assertEquals("Alarms of the last day", report.getDescription());
		assertEquals("Alarms", report.getCategory());

		criteria.remove("contextName");
		try {
			client.invoke("reportService", "getAvailableReports", criteria);
			fail("criteria without contextName were taken");
		} catch (ServerStatusException expected) {
			// refused
		}
	}

	@Test
	public void aRunReportIsDownloadedOnceInItsSession() throws Exception {
		WebAppClient client = new WebAppClient().login("alice", "alice-pw");
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("site", "Paris");
		parameters.put("severity", Arrays.asList("critical", "major"));
		String url = (String)client.invoke("reportService", "executeReport", "alarmSummary", parameters);
		// The URL is a path under the web app root, which client.get puts in front of it.
		assertTrue(url, url.startsWith("/report?reportName=alarmSummary"));
		String file = read(client.get(url));
		assertTrue(file, file.startsWith("report: alarmSummary\n"));
		assertTrue(file, file.contains("site=Paris\n") && file.contains("severity=critical\n"));
		// served files are deleted
		assertTrue(read(client.get(url)).startsWith("Error reading report: alarmSummary"));
	}

	@Test
	public void reportNamesMayNotClimbOutOfTheFolder() throws Exception {
		// Only the status code is read, since reading the body of a 400 response would throw.
		assertEquals(400, new WebAppClient().login("alice", "alice-pw").get("/report?reportName=/../../pom.xml").getResponseCode());
	}
}
