// Stand-in for the routing library: an outgoing message held by the red button, released or deleted.
package com.misys.mpm.routing.impl.talrenex;

import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.ScriptContext;

public class MMMRedButtonHoldOutgoingRouting {

	public void route(Message message, Router router, ScriptContext context) {
		router.routeTo("Release".equals(message.getAction()) ? "MMM_Transmit" : "MMM_BeingDeleted");
	}
}
