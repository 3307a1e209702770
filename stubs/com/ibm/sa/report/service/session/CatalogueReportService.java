/*
 * Stand-in for the report server, which renders reports with BIRT and is not rebuilt here.
 * Its reports are the BIRT reports of catalogue.properties beside it, one a line:
 * name=URI|description|category|context name|context type|role,role...
 * Running a report writes a plain text file that holds the report's name and parameters
 * into the generated-report folder of the settings report/default.
 */
package com.ibm.sa.report.service.session;

import com.comnitel.config.ConfigurationException;
import com.comnitel.config.ConfigurationManagerFactory;
import com.comnitel.config.url.URLPropertiesConfiguration;
import com.comnitel.service.spi.transfer.EntityValueIterator;
import com.ibm.sa.report.ReportException;
import com.ibm.sa.report.service.spi.session.ReportServiceLocal;
import com.ibm.sa.report.service.spi.transfer.Report;
import com.ibm.sa.report.service.spi.transfer.ReportContext;
import com.ibm.sa.report.service.spi.transfer.ReportRole;
import com.ibm.sa.report.service.spi.transfer.ReportType;
import com.ibm.sa.report.service.transfer.ReportValue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

public class CatalogueReportService implements ReportServiceLocal {
	private static final String REPORT_DIR_KEY = "com.ibm.flex.ui.service.report.generated_report_path";

	private final Properties catalogue = new Properties();

	public CatalogueReportService() throws IOException {
		try (InputStream in = getClass().getResourceAsStream("catalogue.properties")) {
			catalogue.load(in);
		}
	}

	public EntityValueIterator searchForReportsByContextAndRole(ReportContext context, ReportRole[] roles) {
		List<ReportValue> reports = new ArrayList<ReportValue>();
		for (String name : new TreeSet<String>(catalogue.stringPropertyNames())) {
			String[] entry = entry(name);
			if (entry[3].equals(context.getContextName())
					&& Integer.parseInt(entry[4]) == context.getContextType().getType()
					&& allows(entry[5], roles)) {
				reports.add(report(name, entry));
			}
		}
		return new EntityValueIterator(reports);
	}

	public Report searchForReport(String name, ReportType type) throws ReportException {
		if (type != ReportType.BIRT || catalogue.getProperty(name) == null) {
			throw new ReportException("No " + type + " report " + name, null);
		}
		return report(name, entry(name));
	}

	public String executeReport(Report report, Map parameters, String prefix) throws ReportException {
		StringBuilder text = new StringBuilder("report: " + report.getReportName() + "\n");
		for (Object parameter : parameters.entrySet()) {
			text.append(parameter).append('\n');
		}
		try {
			URLPropertiesConfiguration settings = (URLPropertiesConfiguration)ConfigurationManagerFactory
					.getInstance().lookup("report", "default");
			Path folder = Files.createDirectories(Paths.get(settings.getProperty(REPORT_DIR_KEY)));
			Path file = Files.createTempFile(folder, prefix + report.getReportName() + "-", ".txt");
			Files.write(file, text.toString().getBytes(StandardCharsets.UTF_8));
			return file.getFileName().toString();
		} catch (ConfigurationException | IOException e) {
			throw new ReportException("Cannot run report " + report.getReportName(), e);
		}
	}

	private String[] entry(String name) {
		return catalogue.getProperty(name).split("\\|", -1);
	}

	private static boolean allows(String allowedRoles, ReportRole[] roles) {
		List<String> allowed = Arrays.asList(allowedRoles.split(","));
		for (ReportRole role : roles) {
			if (allowed.contains(role.getRole())) {
				return true;
			}
		}
		return false;
	}

	private static ReportValue report(String name, String[] entry) {
		ReportValue report = new ReportValue();
		report.setReportName(name);
		report.setReportURI(entry[0]);
		report.setDescription(entry[1]);
		report.setCategory(entry[2]);
		return report;
	}
}
