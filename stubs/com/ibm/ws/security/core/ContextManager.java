/*
 * Stand-in for the application server's security context manager, a sign-in service that is not rebuilt here.
 * It has one realm, whose user registry it gives for any realm name.
 */
package com.ibm.ws.security.core;

import com.ibm.websphere.security.UserRegistry;

public class ContextManager {
	private final UserRegistry registry = new UserRegistry();

	public String getDefaultRealm() {
		return "default";
	}

	public UserRegistry getRegistry(String realm) {
		return registry;
	}
}
