// Stand-in for the script API's exception for a message that cannot be read.
package com.misys.meridian.userapi;

import com.misys.meridian.shared.MeridianException;

public class MessageException extends MeridianException {

	public MessageException(String message) {
		super(message, null);
	}
}
