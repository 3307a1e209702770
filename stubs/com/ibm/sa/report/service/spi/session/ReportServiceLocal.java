/* Stand-in for the report server's service interface, which no registry serves. */
package com.ibm.sa.report.service.spi.session;

import com.comnitel.service.spi.transfer.EntityValueIterator;
import com.ibm.sa.report.ReportException;
import com.ibm.sa.report.service.spi.transfer.Report;
import com.ibm.sa.report.service.spi.transfer.ReportContext;
import com.ibm.sa.report.service.spi.transfer.ReportRole;
import com.ibm.sa.report.service.spi.transfer.ReportType;

import java.rmi.RemoteException;
import java.util.Map;

public interface ReportServiceLocal {
	/**
	 * @return the reports of the context that allow one of the roles
	 */
	EntityValueIterator searchForReportsByContextAndRole(ReportContext context, ReportRole[] roles)
			throws ReportException, RemoteException;

	/**
	 * @throws ReportException when there is no report of that name and type
	 */
	Report searchForReport(String name, ReportType type) throws ReportException, RemoteException;

	/**
	 * Renders the report with the parameters into a file whose name starts with prefix.
	 * @return the file's name
	 */
	String executeReport(Report report, Map parameters, String prefix) throws ReportException, RemoteException;
}
