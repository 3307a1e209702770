/*
 * Collects the configuration items of a named application into an array. A system entry holding
 * the server's current UTC offset comes first, followed by one entry per key of the application's
 * bundle under the config directory. Each bundle value is a path whose last '/' separates a
 * configuration location from a file name, and the configuration manager looks that pair up as URL
 * properties. Failed lookups are logged and skipped, so the result holds the system entry plus
 * only the entries that loaded.
 */
package com.ibm.flex.ui.service.config;

import com.comnitel.config.ConfigurationException;
import com.comnitel.config.ConfigurationManagerFactory;
import com.comnitel.config.spi.ConfigurationManager;
import com.comnitel.config.url.URLPropertiesConfiguration;
import com.comnitel.lang.CTException;
import com.comnitel.log.manager.LoggingManager;
import com.comnitel.log.spi.CTLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Déclaration de la classe ConfigurationItemLoader.
 */
public final class ConfigurationItemLoader {

    /**
     * Déclaration de l'attribut CONFIG_DIRECTORY.
     */
    private static final String CONFIG_DIRECTORY = "resources/ibm/flex/applications/config/";

    /**
     * Déclaration de l'attribut log.
     */
    private static final CTLogger log =
        LoggingManager.getLogger(ConfigurationItemLoader.class);

    /** Constructeur ConfigurationItemLoader. */
    private ConfigurationItemLoader() {
        super();
    }

    /**
     * retourne un objet contenant les items de configuration d'une application.
     * @param application l'application
     * @return un objet
     */
    public static Object[] getConfigurationItems(String application) {

        // The list holds only ConfigurationItems objects, with the system items first.
        List result = new ArrayList();

        if (log.isDebug1On()) {
            log.debug1("ConfigurationItemLoader: getApp for:" + application);
        }

        // Add system items
        result.add(getSystemItems());

        // If no bundle exists for the application, ResourceBundle throws MissingResourceException.
        // It is not caught here, so the whole call fails.
        ResourceBundle bundle =
            ResourceBundle.getBundle(CONFIG_DIRECTORY + application);
        Enumeration enumeration = bundle.getKeys();

        ConfigurationManager manager = ConfigurationManagerFactory.getInstance();

        while (enumeration.hasMoreElements()) {
            String id = (String)enumeration.nextElement();
            String fullpath = bundle.getString(id);
            // Example: 'app/conf/ui.properties' gives path 'app/conf' and file 'ui.properties'. A
            // value without '/' makes lastIndexOf return -1, so file becomes the whole value and
            // the path substring below throws.
            String file = fullpath.substring(fullpath.lastIndexOf("/") + 1);
            String path = fullpath.substring(0, fullpath.lastIndexOf("/"));

            URLPropertiesConfiguration conf = null;

            try {
                conf = (URLPropertiesConfiguration)manager.lookup(path, file);
                Properties props = conf.getProperties();

                // Entries whose lookup yields no properties are left out rather than added empty.
                if (props != null) {
                    ConfigurationItems items = new ConfigurationItems();
                    items.setIdentifier(id);
                    items.setItems(props);

                    result.add(items);
                }
            } catch (ConfigurationException c) {
                log.error(c);
            } catch (CTException ct) {
                log.error(ct);
            }
        }
        return result.toArray();
    }

    /**
     * Déclaration de l'attribut ITEMS_ID_SYSTEM.
     */
    public static String ITEMS_ID_SYSTEM = "system";
    
    
    /**
     * Déclaration de l'attribut ITEM_KEY_TIMEZONE_OFFSET
     */
    public static String ITEM_KEY_TIMEZONE_OFFSET="timezone.offset";
    
    /**
     * retourne un objet contenant des items system
     * @return les items system
     */
    private static ConfigurationItems getSystemItems(){
    	Properties props = new Properties();
    	//add timezone offset system information
    	Calendar calendar = Calendar.getInstance();
    	// Both Calendar offsets are in milliseconds, and their sum is converted to minutes. For a
    	// zone at UTC+1 with daylight saving active, (3600000 + 3600000) / 60000 = 120.
    	int offset=(calendar.get(Calendar.ZONE_OFFSET)+calendar.get(Calendar.DST_OFFSET))/(1000*60);
    	props.setProperty(ITEM_KEY_TIMEZONE_OFFSET,String.valueOf(offset));
    	
    	ConfigurationItems items = new ConfigurationItems();
        items.setIdentifier(ITEMS_ID_SYSTEM);
        items.setItems(props);
        return items;
    }
}
