/* Stand-in for the com.comnitel framework's configuration exception, which no registry serves. */
package com.comnitel.config;

import com.comnitel.lang.CTException;

public class ConfigurationException extends CTException {
	private static final long serialVersionUID = 1L;

	public ConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
