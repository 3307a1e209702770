/*
 * Stand-in for the application server's user registry, a sign-in service that is not rebuilt here.
 * Its users are those of users.properties beside it, one a line: user=password,group,group...
 */
package com.ibm.websphere.security;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class UserRegistry {
	private final Properties users = new Properties();

	public UserRegistry() {
		try (InputStream in = UserRegistry.class.getResourceAsStream("users.properties")) {
			users.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean checkPassword(String userName, String password) {
		String[] entry = entry(userName);
		return entry != null && entry[0].equals(password);
	}

	/**
	 * @return the user's groups, none for an unknown user
	 */
	public List<String> getGroupsForUser(String userName) {
		String[] entry = entry(userName);
		return entry == null ? Collections.<String>emptyList() : Arrays.asList(entry).subList(1, entry.length);
	}

	private String[] entry(String userName) {
		String entry = users.getProperty(userName);
		return entry == null ? null : entry.split(",");
	}
}
