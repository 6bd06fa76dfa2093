// Stand-in for the host's filter that tells which outgoing messages wait for a match.
package com.misys.meridian.runtime.filter;

import com.misys.meridian.userapi.Message;

import java.util.Arrays;
import java.util.List;

public final class AwaitingMatchFilter {

	/** The treasury types that always wait for a match. */
	private static final List<String> TREASURY_TYPES = List.of("MT300", "MT305", "MT306", "MT320", "MT321", "MT322",
			"MT330", "MT340", "MT341", "MT350", "MT392");

	private AwaitingMatchFilter() {
	}

	public static boolean checkMessageType(Message message, String optionList, boolean includePayments) {
		String type = message.getString("ExternalMessageType");
		return TREASURY_TYPES.contains(type) || named(optionList, type)
				|| (includePayments && "P".equals(message.getString("InternalMessageType")));
	}

	public static boolean checkLineOfBusiness(Message message, String lines, String dealTypes) {
		return named(lines, message.getString("LineOfBusiness"))
				&& named(dealTypes, message.getString("TransactionType"));
	}

	/** True when the comma-separated list names the value. */
	private static boolean named(String list, String value) {
		return list != null && value != null && Arrays.asList(list.trim().split("\\s*,\\s*")).contains(value);
	}
}
