/* Stand-in for the com.comnitel framework's logging manager, which no registry serves: loggers over log4j 1.2. */
package com.comnitel.log.manager;

import com.comnitel.log.spi.CTLogger;

import org.apache.log4j.Logger;

public final class LoggingManager {
	private LoggingManager() {
	}

	public static CTLogger getLogger(Class<?> type) {
		return new CTLogger(Logger.getLogger(type));
	}
}
