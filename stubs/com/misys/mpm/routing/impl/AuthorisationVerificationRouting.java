// Stand-in for the routing library: one authorisation step, routed by the operator's action.
package com.misys.mpm.routing.impl;

import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.ScriptContext;

public class AuthorisationVerificationRouting {

	private final String currentNode;
	private final String nextNode;
	private final String deletedNode;
	private final String exceptionNode;

	public AuthorisationVerificationRouting(String currentNode, String nextNode, String deletedNode,
			String exceptionNode) {
		this.currentNode = currentNode;
		this.nextNode = nextNode;
		this.deletedNode = deletedNode;
		this.exceptionNode = exceptionNode;
	}

	public void route(Message message, Router router, ScriptContext context) {
		String action = message.getAction();
		if (action == null) {
			router.routeTo(exceptionNode);
		} else if (action.equals("Authorise")) {
			router.routeTo(nextNode);
		} else if (action.equals("Delete")) {
			router.routeTo(deletedNode);
		} else {
			router.routeTo(currentNode);
		}
	}
}
