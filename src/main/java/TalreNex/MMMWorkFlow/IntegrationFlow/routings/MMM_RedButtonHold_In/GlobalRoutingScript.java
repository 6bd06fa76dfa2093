/*
 * Passes each message to MMMRedButtonHoldIncomingRouting, which is built with no arguments. Every
 * destination is chosen inside that class, and nothing in this script names a node.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_RedButtonHold_In;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.mpm.routing.impl.talrenex.MMMRedButtonHoldIncomingRouting;

/**
 * Routing script for {@link NodeName#MMM_REDBUTTONHOLD_IN} sockets.
 * 
 * @see Queue#MMM_REDBUTTONHOLD_IN
 */

public class GlobalRoutingScript implements RoutingScript {

    @Override
    public void selectRoutings(final Message sourceMsg, final Router router, final ScriptContext context) throws MeridianException {

        // A fresh instance is built for each call, so this script keeps no state between messages.
        final MMMRedButtonHoldIncomingRouting routing = new MMMRedButtonHoldIncomingRouting();
        routing.route(sourceMsg, router, context);
    }
}
