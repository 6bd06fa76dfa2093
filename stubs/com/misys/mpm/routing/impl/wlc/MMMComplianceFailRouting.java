// Stand-in for the routing library: a message that failed compliance goes on only when released.
package com.misys.mpm.routing.impl.wlc;

import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.ScriptContext;

public class MMMComplianceFailRouting {

	public void route(Message message, Router router, ScriptContext context) {
		if ("Release".equals(message.getAction())) {
			MMMComplianceRouteRouting.onward(message, router);
		} else {
			router.routeTo("MMM_BeingDeleted");
		}
	}
}
