// Stand-in for the routing library: a message with a host goes on, one without is unrouted.
package com.misys.mpm.routing.impl.financialhub;

import com.misys.meridian.devtools.Text;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.ScriptContext;

public class MMMInwardFlowQualifierRouting {

	private final String nextNode;
	private final String unroutedNode;

	public MMMInwardFlowQualifierRouting(String nextNode, String unroutedNode) {
		this.nextNode = nextNode;
		this.unroutedNode = unroutedNode;
	}

	public void route(Message message, Router router, ScriptContext context) {
		router.routeTo(Text.isBlank(message.getString("HostID")) ? unroutedNode : nextNode);
	}
}
