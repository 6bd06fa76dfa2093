// Stand-in for the routing library: sends a message to the authorisation node its N-eyes action asks for.
package com.misys.mpm.routing.impl;

import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.ScriptContext;

public class AuthorisationCheckRouting {

	private final String[] authoriseNodes;
	private final String nextNode;

	public AuthorisationCheckRouting(String node1, String node2, String node3, String node4, String node5,
			String nextNode) {
		this.authoriseNodes = new String[] { node1, node2, node3, node4, node5 };
		this.nextNode = nextNode;
	}

	/** REQUIRES_2_EYES_AUTHORISATION goes to the first node, ... 10 eyes to the fifth; else next. */
	public void route(Message message, Router router, ScriptContext context) {
		for (int i = 0; i < authoriseNodes.length; i++) {
			if (("REQUIRES_" + (2 * i + 2) + "_EYES_AUTHORISATION").equals(message.getAction())) {
				router.routeTo(authoriseNodes[i]);
				return;
			}
		}
		router.routeTo(nextNode);
	}
}
