/* Stand-in for the report server's exception, which no registry serves. */
package com.ibm.sa.report;

public class ReportException extends Exception {
	private static final long serialVersionUID = 1L;

	public ReportException(String message, Throwable cause) {
		super(message, cause);
	}
}
