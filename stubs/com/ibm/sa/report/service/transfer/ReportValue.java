/* Stand-in for the report server's listed report, which no registry serves. */
package com.ibm.sa.report.service.transfer;

import com.comnitel.service.spi.transfer.EntityValue;
import com.ibm.sa.report.service.spi.transfer.Report;

public class ReportValue extends Report implements EntityValue {
	private static final long serialVersionUID = 1L;

	private String description;
	private String category;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
