/* Stand-in for the report server's report role, which no registry serves. */
package com.ibm.sa.report.service.spi.transfer;

import java.io.Serializable;

public class ReportRole implements Serializable {
	private static final long serialVersionUID = 1L;

	private String role;

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}
}
