package com.ibm.flex.ui.service.i18n;

import com.comnitel.log.manager.LoggingManager;
import com.comnitel.log.spi.CTLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * ApplicationBundleLoader permet de charger la propriété de localisation des
 * application en fonction de la langue.
 */
public final class ApplicationBundleLoader {

	/**
	 * Déclaration de l'attribut SEPARATOR.
	 */
	private static final String SEPARATOR = "/";

	/**
	 * Déclaration de l'attribut BASE_DIRECTORY.
	 */
	private static final String BASE_DIRECTORY =
			"resources/ibm/flex/applications/i18n/";

	/**
	 * Déclaration de l'attribut log.
	 */
	private static final CTLogger log =
			LoggingManager.getLogger(ApplicationBundleLoader.class);
	
	
	/**
	 * Déclaration de l'attribut caching des resource messages.
	 */
	private static Map<String, ResourceBundle> bundleCache = Collections
			.synchronizedMap(new HashMap<String, ResourceBundle>());

	/** Constructeur ApplicationBundleLoader. */
	private ApplicationBundleLoader() {
		super();
	}

	/**
	 * getApplicationBundles retourne la bundle pour une application en fonction de la langue
	 * 
	 * @param application
	 *            le nom de l'application
	 * @param language
	 *            la langue
	 * @return un objet représentant une DomainBundle[] propre à la langue
	 */
	public static Object[] getApplicationBundles(String application,
			String language, String country, String localizationFile) {

		List<DomainBundle> bundles = new ArrayList<DomainBundle>();

		if (log.isDebug1On())
			log.debug1("ApplicationBundleLoader: getApp for:" + application
					+ " " + language + " " + country);

		if (!localizationFile.endsWith(SEPARATOR))
			localizationFile += SEPARATOR;

		// recherche de la bundle avec Locale ou Country
		Locale locale = null;
		if (country == null || country.trim().equals(""))
			locale = new Locale(language);
		else
			locale = new Locale(language, country.toUpperCase());

		ResourceBundle bundle = ResourceBundle.getBundle(localizationFile + application);
		Enumeration enumeration = bundle.getKeys();

		//
		// remplissage du dictionnaire
		while (enumeration.hasMoreElements()) {
			String name = (String) enumeration.nextElement();
			String path = bundle.getString(name.trim());
			StringBuffer cacheKey = new StringBuffer();
			cacheKey.append(name).append(application).append(SEPARATOR).append(path).append(SEPARATOR).append(locale.toString());
			ResourceBundle localizedBundle = bundleCache.get(cacheKey.toString().trim());
			
			if(localizedBundle==null){
				localizedBundle = ResourceBundle.getBundle(path, locale);
				// Adding the obtained resource to cache
				bundleCache.put(cacheKey.toString().trim(), localizedBundle);
			}

			
			DomainBundle bd = new DomainBundle();
			Dictionary dico = getDictionary(localizedBundle);
			bd.setName(name);
			bd.setContent(dico);
			bundles.add(bd);
		}
		if (log.isDebug1On()) {
			log.debug1("ApplicationBundleLoader: returning:" + bundles.size()
					+ " bundles.");
		}

		return bundles.toArray();
	}

	/**
	 * getApplicationBundles retourne la bundle pour une application en fonction de la langue
	 * 
	 * @param application
	 *            le nom de l'application
	 * @param language
	 *            la langue
	 * @return un objet représentant une DomainBundle[] propre à la langue
	 */
	public static Object[] getApplicationBundles(String application,
			String language, String country) {
		return getApplicationBundles(application, language, country, BASE_DIRECTORY);
	}

	/**
	 * Construit un dictionnaire contenant toutes les clés et valeurs de la bundle.
	 * 
	 * @return le dictionnaire
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Dictionary getDictionary(ResourceBundle bundle) {
		Dictionary dico = new Hashtable();

		Enumeration keys = bundle.getKeys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			String value = bundle.getString(key);
			dico.put(key, value);
		}
		return dico;
	}

}
