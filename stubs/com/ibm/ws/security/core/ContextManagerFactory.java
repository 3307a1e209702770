/* Stand-in for the application server's security context manager factory, a sign-in service that is not rebuilt here. */
package com.ibm.ws.security.core;

public final class ContextManagerFactory {
	private static final ContextManager INSTANCE = new ContextManager();

	private ContextManagerFactory() {
	}

	public static ContextManager getInstance() {
		return INSTANCE;
	}
}
