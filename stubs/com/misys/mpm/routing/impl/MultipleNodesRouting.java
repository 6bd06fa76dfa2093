// Stand-in for the routing library: routes every message to each of its nodes, in order.
package com.misys.mpm.routing.impl;

import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.ScriptContext;

public class MultipleNodesRouting {

	private final String[] nodes;

	public MultipleNodesRouting(String[] nodes) {
		this.nodes = nodes;
	}

	public void route(Message message, Router router, ScriptContext context) {
		for (String node : nodes) {
			router.routeTo(node);
		}
	}
}
