/*
 * Stand-in for BlazeDS's WebSphere login command, which no registry serves:
 * it checks the password against the stand-in user registry.
 */
package flex.messaging.security;

import com.ibm.ws.security.core.ContextManager;
import com.ibm.ws.security.core.ContextManagerFactory;
import com.sun.security.auth.UserPrincipal;

import java.security.Principal;

public class WebSphereLoginCommand extends AppServerLoginCommand {
	/**
	 * @return the user's principal, or null when the user is unknown or the password wrong
	 */
	public Principal doAuthentication(String userName, Object credentials) {
		ContextManager contextManager = ContextManagerFactory.getInstance();
		boolean valid = contextManager.getRegistry(contextManager.getDefaultRealm())
				.checkPassword(userName, extractPassword(credentials));
		return valid ? new UserPrincipal(userName) : null;
	}

	public boolean logout(Principal principal) {
		return true;
	}
}
