/* Stand-in for the report server's report types, which no registry serves. */
package com.ibm.sa.report.service.spi.transfer;

public enum ReportType {
	BIRT
}
