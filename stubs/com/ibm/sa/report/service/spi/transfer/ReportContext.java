/* Stand-in for the report server's report context, which no registry serves. */
package com.ibm.sa.report.service.spi.transfer;

import java.io.Serializable;

public class ReportContext implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String contextName;
	private final ContextType contextType;

	public ReportContext(String contextName, ContextType contextType) {
		this.contextName = contextName;
		this.contextType = contextType;
	}

	public String getContextName() {
		return contextName;
	}

	public ContextType getContextType() {
		return contextType;
	}
}
