// Stand-in for the host engine's fatal exception that is shown to the operator.
package com.misys.meridian.shared;

public class PromptableFatalException extends TransactionalException {

	public PromptableFatalException(String message) {
		super(message, null);
	}

	public PromptableFatalException(String message, Throwable cause) {
		super(message, cause);
	}
}
