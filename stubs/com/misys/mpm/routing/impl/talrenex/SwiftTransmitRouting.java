// Stand-in for the routing library's bean: holds outgoing messages while the red button is on.
package com.misys.mpm.routing.impl.talrenex;

import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.mpm.routing.impl.RedButtonCheckRouting;

public class SwiftTransmitRouting {

	private final RedButtonCheckRouting redButton = new RedButtonCheckRouting("MMM_Transmit", "MMM_RedButtonHold_Out");

	public void route(Message message, Router router, ScriptContext context) {
		redButton.route(message, router, context);
	}
}
