/* Stand-in for the com.comnitel framework's configuration manager interface, which no registry serves. */
package com.comnitel.config.spi;

import com.comnitel.config.ConfigurationException;

public interface ConfigurationManager {
	/**
	 * @return the configuration called name under path
	 * @throws ConfigurationException when there is none
	 */
	Object lookup(String path, String name) throws ConfigurationException;
}
