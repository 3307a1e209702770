/* Stand-in for the com.comnitel framework's base exception, which no registry serves. */
package com.comnitel.lang;

public class CTException extends Exception {
	private static final long serialVersionUID = 1L;

	public CTException(String message, Throwable cause) {
		super(message, cause);
	}
}
