// Stand-in for the routing library's bean: an MT102 is split, other messages qualify inward.
package com.misys.mpm.routing.impl.talrenex;

import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.ScriptContext;

public class MessageSplitterRouting {

	public void route(Message message, Router router, ScriptContext context) {
		boolean multiple = "MT102".equals(message.getString("ExternalMessageType"));
		router.routeTo(multiple ? "MMM_SplitValidation" : "MMM_InwardFlowQualifier");
	}
}
