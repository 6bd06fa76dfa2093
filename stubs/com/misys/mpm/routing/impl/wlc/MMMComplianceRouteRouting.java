// Stand-in for the routing library: routes a message by the compliance watch's answer.
package com.misys.mpm.routing.impl.wlc;

import com.misys.meridian.mpm.framework.constant.impl.Queue;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.ScriptContext;

public class MMMComplianceRouteRouting {

	public void route(Message message, Router router, ScriptContext context) {
		if ("Fail".equals(message.getAction())) {
			router.routeTo("MMM_ComplianceFail");
		} else {
			onward(message, router);
		}
	}

	/** Incoming messages go to the director, all others on to SwiftTransmit. */
	static void onward(Message message, Router router) {
		if ("I".equals(message.getString("Direction"))) {
			router.routeTo(Queue.INCOMING_FROM_MMM_TO_DIRECTOR.getNodeName());
		} else {
			router.routeTo("SwiftTransmit");
		}
	}
}
