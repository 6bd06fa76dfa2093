// Stand-in for the host engine's exception that rolls back the message's transaction.
package com.misys.meridian.shared;

public class TransactionalException extends MeridianException {

	public TransactionalException(String message, Throwable cause) {
		super(message, cause);
	}
}
