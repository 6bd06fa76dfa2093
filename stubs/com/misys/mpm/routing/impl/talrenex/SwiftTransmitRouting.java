// Stand-in for the routing library's bean: holds outgoing messages while the red button is on.
package com.misys.mpm.routing.impl.talrenex;

import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.meridian.util.swift.SwitchableFeatures;

public class SwiftTransmitRouting {

	public void route(Message message, Router router, ScriptContext context) {
		boolean pressed = SwitchableFeatures.isOn("REDBUTTON", message.getString("HostID"), 1L);
		router.routeTo(pressed ? "MMM_RedButtonHold_Out" : "MMM_Transmit");
	}
}
