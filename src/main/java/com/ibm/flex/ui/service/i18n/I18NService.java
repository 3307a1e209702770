/*
 * Exposes localized bundle loading as a service; both overloads log the request and pass it to
 * ApplicationBundleLoader.getApplicationBundles.
 */
package com.ibm.flex.ui.service.i18n;

import com.comnitel.log.manager.LoggingManager;
import com.comnitel.log.spi.CTLogger;
import com.ibm.flex.service.GenericService;

public final class I18NService extends GenericService {

	private static final CTLogger log = LoggingManager.getLogger(I18NService.class);
	
	
	public I18NService() {
		if(log.isDebug1On())
			log.debug1("I18NService: create new instance");
	}

	/**
	 * getApplicationBundles
	 * 
	 * @param application
	 * @param language
	 * @param country
	 * @return
	 */
	public Object[] getApplicationBundles(String application, String language, String country){
		if(log.isDebug1On())
			log.debug1("ApplicationBundleLoader: getApp for:"+application+" "+language+" "+country);
		// This overload relies on the loader's default i18n directory.
		return ApplicationBundleLoader.getApplicationBundles(application,language, country);
	}
	
	/**
	 * getApplicationBundles
	 * 
	 * @param bundleName
	 * @param resourcePath
	 * @param language
	 * @param country
	 * @return
	 */
	public Object[] getApplicationBundles(String bundleName,String resourcePath, String language, String country){		
		if(log.isDebug1On())
			log.debug1("ApplicationBundleLoader: getApp for:"+bundleName+" "+resourcePath+" "+language+" "+country);
		// The argument order differs from this method's own: bundleName serves as the application
		// name, and resourcePath is passed last as the localization directory.
		return ApplicationBundleLoader.getApplicationBundles(bundleName,language, country,resourcePath);
	}
}
