package com.ibm.flex.ui.service.config;

import java.util.Properties;

/**
 * Déclaration de la classe ConfigurationItems : les items d'une configuration et son identifiant.
 */
public class ConfigurationItems {

    /** l'identifiant de la configuration. */
    private String identifier;

    /** les items de la configuration. */
    private Properties items;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Properties getItems() {
        return items;
    }

    public void setItems(Properties items) {
        this.items = items;
    }
}
