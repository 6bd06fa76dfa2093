// Stand-in for the script API: the host calls selectRoutings for each message in a workflow node.
package com.misys.meridian.userapi;

import com.misys.meridian.shared.MeridianException;

public interface RoutingScript {

	void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException;
}
