/* Stand-in for the com.comnitel framework's Base64 helper, which no registry serves: java.util.Base64 and UTF-8. */
package com.comnitel.util;

import java.nio.charset.StandardCharsets;

public final class Base64 {
	private Base64() {
	}

	public static String decodeToString(String encoded) {
		return new String(java.util.Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
	}
}
