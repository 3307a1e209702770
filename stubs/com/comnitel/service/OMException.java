/* Stand-in for the com.comnitel framework's service lookup exception, which no registry serves. */
package com.comnitel.service;

import com.comnitel.lang.CTException;

public class OMException extends CTException {
	private static final long serialVersionUID = 1L;

	public OMException(String message, Throwable cause) {
		super(message, cause);
	}
}
