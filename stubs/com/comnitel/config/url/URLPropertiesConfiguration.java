/* Stand-in for the com.comnitel framework's properties configuration, which no registry serves. */
package com.comnitel.config.url;

import java.util.Properties;

public class URLPropertiesConfiguration {
	private final Properties properties;

	public URLPropertiesConfiguration(Properties properties) {
		this.properties = properties;
	}

	public Properties getProperties() {
		return properties;
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public String getProperty(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
}
