package com.ibm.flex.ui.service.i18n;

import java.util.Dictionary;

/**
 * DomainBundle : le contenu de la bundle d'un domaine.
 */
public class DomainBundle {

	/** le nom du domaine. */
	private String name;

	/** les clés et valeurs de la bundle. */
	private Dictionary content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Dictionary getContent() {
		return content;
	}

	public void setContent(Dictionary content) {
		this.content = content;
	}
}
