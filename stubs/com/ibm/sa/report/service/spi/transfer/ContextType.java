/* Stand-in for the report server's context type, which no registry serves. */
package com.ibm.sa.report.service.spi.transfer;

import java.io.Serializable;

public final class ContextType implements Serializable {
	private static final long serialVersionUID = 1L;

	private final int type;

	private ContextType(int type) {
		this.type = type;
	}

	public static ContextType getContextType(int type) {
		return new ContextType(type);
	}

	public int getType() {
		return type;
	}
}
