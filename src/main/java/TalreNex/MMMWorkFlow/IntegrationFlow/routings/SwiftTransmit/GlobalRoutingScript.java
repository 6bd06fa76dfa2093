/*
 * Hands every routing decision for this status to the SwiftTransmitRouting bean from the
 * application context, passing the message, router and context through unchanged.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SwiftTransmit;

import com.misys.meridian.messagemanager.config.AppContextManager;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.mpm.routing.impl.talrenex.SwiftTransmitRouting;

/**
* This routing delegates to the SwiftTransmitRouting bean.
*
*/

public class GlobalRoutingScript implements RoutingScript {

	@Override
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context)
			throws MeridianException {

		// The bean is looked up on each call rather than kept in a field, and any
		// MeridianException it throws propagates to the caller.
		final SwiftTransmitRouting routing = AppContextManager.getBean(SwiftTransmitRouting.class);
		routing.route(sourceMsg, router, context);
	}
}
