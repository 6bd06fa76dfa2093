// Stand-in for the routing library: sends a message that requires verification to the verification node.
package com.misys.mpm.routing.impl;

import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.ScriptContext;

public class VerificationCheckRouting {

	private final String verificationNode;
	private final String nextNode;

	public VerificationCheckRouting(String verificationNode, String nextNode) {
		this.verificationNode = verificationNode;
		this.nextNode = nextNode;
	}

	public void route(Message message, Router router, ScriptContext context) {
		router.routeTo("REQUIRES_VERIFICATION".equals(message.getAction()) ? verificationNode : nextNode);
	}
}
