// Stand-in for the host's names of standard message fields.
package com.misys.meridian.util;

public enum Fields {

	HOSTID("HostID"), HOSTREFERNCE("HostReference");

	private final String name;

	Fields(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
