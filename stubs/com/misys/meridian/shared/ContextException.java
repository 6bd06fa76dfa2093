// Stand-in for the host engine's exception for a resource the script context cannot give.
package com.misys.meridian.shared;

public class ContextException extends TransactionalException {

	public ContextException(String message, Throwable cause) {
		super(message, cause);
	}
}
