// Stand-in for the host's text helpers.
package com.misys.meridian.devtools;

public final class Text {

	private Text() {
	}

	public static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}

	/** True for one or more digits and nothing else. */
	public static boolean isNumeric(String text) {
		return text != null && !text.isEmpty() && text.chars().allMatch(Character::isDigit);
	}
}
