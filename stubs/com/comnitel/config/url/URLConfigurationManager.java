/*
 * Stand-in for the com.comnitel framework's URL configuration manager, which no registry serves.
 * It reads <base>/<path>/<name>.properties, where <base> is the URL in the system property
 * com.comnitel.config.url.base, or else the folder config/ on the class path.
 */
package com.comnitel.config.url;

import com.comnitel.config.ConfigurationException;
import com.comnitel.config.spi.ConfigurationManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class URLConfigurationManager implements ConfigurationManager {
	public static final String BASE_PROPERTY = "com.comnitel.config.url.base";

	public Object lookup(String path, String name) throws ConfigurationException {
		String file = path + "/" + name + ".properties";
		String base = System.getProperty(BASE_PROPERTY);
		Properties properties = new Properties();
		try {
			URL url = base == null ? getClass().getClassLoader().getResource("config/" + file)
					: new URL(new URL(base.endsWith("/") ? base : base + "/"), file);
			if (url == null) {
				throw new IOException("not on the class path");
			}
			try (InputStream in = url.openStream()) {
				properties.load(in);
			}
		} catch (IOException e) {
			throw new ConfigurationException("No configuration " + file, e);
		}
		return new URLPropertiesConfiguration(properties);
	}
}
