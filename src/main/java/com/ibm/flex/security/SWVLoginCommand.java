/*
 * Authenticates Flex messaging users against WebSphere after Base64-decoding the password carried
 * in the credentials, and authorizes them by comparing the user's groups with the required roles,
 * ignoring case. Authentication hands the decoded password to the parent WebSphere login command.
 * Authorization reads the user's groups from the user registry of the default realm and succeeds
 * when any required role matches one of them.
 */
package com.ibm.flex.security;

import com.comnitel.log.manager.LoggingManager;
import com.comnitel.log.spi.CTLogger;
import com.comnitel.util.Base64;
import com.ibm.websphere.security.UserRegistry;
import com.ibm.ws.security.core.ContextManager;
import com.ibm.ws.security.core.ContextManagerFactory;

import flex.messaging.security.WebSphereLoginCommand;

import java.security.Principal;
import java.util.ArrayList;
import java.util.List;

public class SWVLoginCommand extends WebSphereLoginCommand {
	/**
	 * Calls super.doAuthentication after base 64 decoding the password
	 * retrieved from credentials.
	 */
	public Principal doAuthentication(String userName, Object credentials) {
		CTLogger logger = LoggingManager.getLogger(getClass());		
		String password = extractPassword(credentials);
		logger.debug4("Password in login command for user '" + userName + "': " + ((password == null || password.equals("")) ? "not retrieved" : "retrieved"));
		// The password in the credentials is expected to be Base64-encoded, and the parent command
		// verifies the decoded text.
		password = Base64.decodeToString(password);
		return super.doAuthentication(userName, password);
	}
	
	/**
	 * Authorization "base command" that checks
	 * user/group/role by retrieving
	 * directly in the LDAP. Case-insensitive
	 * comparison of group name with role names.
	 */
	public boolean doAuthorization(Principal principal, List roles) {
		CTLogger logger = LoggingManager.getLogger(getClass());
		boolean result = false;
		ContextManager contextManager = ContextManagerFactory.getInstance();
		UserRegistry registry = contextManager.getRegistry(contextManager.getDefaultRealm());		
		List<String> groups = new ArrayList<String>();
		try {
			// If the registry lookup throws, the error is logged and the method goes on with
			// whatever groups were collected, so roles not yet collected cannot match.
			for (Object role : registry.getGroupsForUser(principal.getName())) {
				logger.debug4("LDAP Role: " + role + "(" + role.getClass() + ")");
				String r = (String)role;
				// Groups are stored lower-cased so the role check below matches regardless of
				// case, e.g. group 'Admins' matches required role 'admins'.
				groups.add(r.toLowerCase());
			}
        } catch (Exception e) {
        	logger.error(e);
			logger.debug4(e.getMessage());
        }
        logger.debug4("Login command: Authorizing user '" + principal.getName() + "'"); 
        for (Object role : roles) {
        	logger.debug4("Required Role: " + role + "(" + role.getClass() + ")");
        	String r = (String)role;
        	// One matching role is enough. An empty roles list leaves the result false.
        	result = result || groups.contains(r.toLowerCase());
        }
        logger.debug4("(Case insensitive) authorization result: " + result);
        return result;
	}
}
