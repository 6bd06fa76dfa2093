// Stand-in for the script API's repeat block: the entries of one repeated element of a message.
package com.misys.meridian.userapi;

import java.util.List;

public class RepeatBlock {

	private final List<? extends Message> entries;
	private int index = -1;

	/** entries is null when the message has no block of that name. */
	public RepeatBlock(List<? extends Message> entries) {
		this.entries = entries;
	}

	public boolean next() {
		if (isEmpty() || index + 1 >= entries.size()) {
			return false;
		}
		index++;
		return true;
	}

	/** Before the first next() this reads the first entry. */
	public String getString(String name) {
		return isEmpty() ? null : current().getString(name);
	}

	public RepeatBlock getRepeatBlock(String name) {
		return isEmpty() ? new RepeatBlock(null) : current().getRepeatBlock(name);
	}

	public Message getElement(int i) {
		return entries.get(i);
	}

	public boolean isNull() {
		return entries == null;
	}

	public boolean isEmpty() {
		return entries == null || entries.isEmpty();
	}

	private Message current() {
		return entries.get(Math.max(index, 0));
	}
}
