// Stand-in for the routing library: a destination that is one of our own hosts is on-us.
package com.misys.mpm.routing.impl.talrenex;

import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.ScriptContext;

public class MMMTransmitRouting {

	private final String onUsNode;
	private final String offUsNode;

	public MMMTransmitRouting(String onUsNode, String offUsNode) {
		this.onUsNode = onUsNode;
		this.offUsNode = offUsNode;
	}

	public void route(Message message, Router router, ScriptContext context) {
		String hostId = context.getLookup("SWIFTIncomingRoutingHostId")
				.lookup(message.getString("DestinationAddress"), false);
		router.routeTo(hostId != null ? onUsNode : offUsNode);
	}
}
