// Stand-in for the routing library: holds messages while the REDBUTTON feature is on for their host.
package com.misys.mpm.routing.impl;

import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.meridian.util.swift.SwitchableFeatures;

public class RedButtonCheckRouting {

	private final String nextNode;
	private final String holdNode;

	public RedButtonCheckRouting(String nextNode, String holdNode) {
		this.nextNode = nextNode;
		this.holdNode = holdNode;
	}

	public void route(Message message, Router router, ScriptContext context) {
		boolean pressed = SwitchableFeatures.isOn("REDBUTTON", message.getString("HostID"), 1L);
		router.routeTo(pressed ? holdNode : nextNode);
	}
}
