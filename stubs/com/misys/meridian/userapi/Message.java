// Stand-in for the script API's message: named fields, repeat blocks and sub-messages.
package com.misys.meridian.userapi;

import java.util.Date;

public interface Message {

	/** The field's text, or null when the message has no such field. */
	String getString(String name);

	/** The field as a number, or null when the message has no such field. */
	Double getDouble(String name);

	void setField(String name, String value);

	void setField(String name, double value);

	void setField(String name, Date value);

	String getAction();

	String getActionParameter();

	String getMessageName();

	RepeatBlock getRepeatBlock(String name);

	/** The first entry of the repeat block of that name, or null. */
	Message getMessage(String name);
}
