/*
 * Stand-in for the com.comnitel framework's service registrar, which no registry serves.
 * sessions.properties beside it names the class of each service as name/qualifier=class.
 */
package com.comnitel.service.registrar;

import com.comnitel.service.OMException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class SessionRegistrar {
	private static final SessionRegistrar INSTANCE = new SessionRegistrar();

	private final Properties services = new Properties();

	private SessionRegistrar() {
		try (InputStream in = SessionRegistrar.class.getResourceAsStream("sessions.properties")) {
			services.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static SessionRegistrar getSessionRegistrar() {
		return INSTANCE;
	}

	/**
	 * @return a new instance of the service registered under name and qualifier
	 */
	public Object lookupSession(String name, String qualifier) throws OMException {
		String className = services.getProperty(name + "/" + qualifier);
		if (className == null) {
			throw new OMException("No service " + name + "/" + qualifier, null);
		}
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new OMException("Cannot create service " + name + "/" + qualifier, e);
		}
	}
}
