// Stand-in for the routing library: sends a message to compliance watch while CPW001 is on for its host.
package com.misys.mpm.routing.impl.wlc;

import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.meridian.util.swift.SwitchableFeatures;

public class MMMWLCRouting {

	private final String nextNode;
	private final String holdNode;
	private final String sendNode;

	public MMMWLCRouting(String nextNode, String holdNode, String sendNode) {
		this.nextNode = nextNode;
		this.holdNode = holdNode;
		this.sendNode = sendNode;
	}

	public void route(Message message, Router router, ScriptContext context) {
		if (SwitchableFeatures.isOn("CPW001", message.getString("HostID"), 1L)) {
			router.routeTo(sendNode);
			router.routeTo(holdNode);
		} else {
			router.routeTo(nextNode);
		}
	}
}
