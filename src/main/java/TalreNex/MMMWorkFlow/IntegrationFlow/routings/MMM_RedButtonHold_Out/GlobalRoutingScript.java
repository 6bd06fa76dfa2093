/*
 * Passes each message to MMMRedButtonHoldOutgoingRouting, which is built with no arguments. All
 * destination choices are left to that class.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_RedButtonHold_Out;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.mpm.routing.impl.talrenex.MMMRedButtonHoldOutgoingRouting;

/**
 * Routing script for {@code MMM_RedButtonHold_Out} sockets.
 */

public class GlobalRoutingScript implements RoutingScript {

    @Override
    public void selectRoutings(final Message sourceMsg, final Router router, final ScriptContext context) throws MeridianException {

        // A new routing object is made for each message, so nothing is shared between calls here.
        final MMMRedButtonHoldOutgoingRouting routing = new MMMRedButtonHoldOutgoingRouting();
        routing.route(sourceMsg, router, context);
    	}
}
