/* Stand-in for the com.comnitel framework's logging levels, which no registry serves: log4j 1.2's own levels. */
package com.comnitel.log;

import org.apache.log4j.Level;

public class LoggingLevel extends Level {
	private static final long serialVersionUID = 1L;

	protected LoggingLevel(int level, String name, int syslogEquivalent) {
		super(level, name, syslogEquivalent);
	}
}
