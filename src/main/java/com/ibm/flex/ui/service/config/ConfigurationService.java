package com.ibm.flex.ui.service.config;

import com.ibm.flex.service.GenericService;

/**
 * Service distant qui donne les items de configuration d'une application.
 */
public final class ConfigurationService extends GenericService {

    public Object[] getConfigurationItems(String application) {
        return ConfigurationItemLoader.getConfigurationItems(application);
    }
}
