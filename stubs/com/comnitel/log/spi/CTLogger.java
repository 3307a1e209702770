/*
 * Stand-in for the com.comnitel framework's logger, which no registry serves.
 * It logs through log4j 1.2: debug1 at DEBUG, the finer debug4 at TRACE.
 */
package com.comnitel.log.spi;

import java.util.Arrays;

import org.apache.log4j.Logger;

public class CTLogger {
	private final Logger logger;

	public CTLogger(Logger logger) {
		this.logger = logger;
	}

	public boolean isDebug1On() {
		return logger.isDebugEnabled();
	}

	public void debug1(Object message) {
		logger.debug(message);
	}

	public boolean isDebug4On() {
		return logger.isTraceEnabled();
	}

	public void debug4(Object message) {
		logger.trace(message);
	}

	public void debug4(Object message, Throwable t) {
		logger.trace(message, t);
	}

	public void error(Throwable t) {
		logger.error(t.getMessage(), t);
	}

	public void warn(int code, Object[] args) {
		logger.warn("warning " + code + ": " + Arrays.toString(args));
	}
}
