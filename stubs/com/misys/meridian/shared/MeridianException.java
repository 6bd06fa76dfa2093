// Stand-in for the host engine's base exception, which selectRoutings and doMapping throw.
package com.misys.meridian.shared;

public class MeridianException extends Exception {

	public MeridianException(String message, Throwable cause) {
		super(message, cause);
	}
}
