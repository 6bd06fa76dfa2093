// Stand-in for the routing library's bean: a valid SWIFT message is sent, an invalid one repaired.
package com.misys.mpm.routing.impl.talrenex;

import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.ScriptContext;

public class SwiftArrivalRouting {

	public void route(Message message, Router router, ScriptContext context) {
		router.routeTo("V".equals(message.getString("ValidationStatus")) ? "BeingSent" : "MMM_SWIFTRepair");
	}
}
