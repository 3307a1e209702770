/* Stand-in for the com.comnitel framework's configuration manager factory, which no registry serves. */
package com.comnitel.config;

import com.comnitel.config.spi.ConfigurationManager;
import com.comnitel.config.url.URLConfigurationManager;

public final class ConfigurationManagerFactory {
	private static final ConfigurationManager INSTANCE = new URLConfigurationManager();

	private ConfigurationManagerFactory() {
	}

	public static ConfigurationManager getInstance() {
		return INSTANCE;
	}
}
