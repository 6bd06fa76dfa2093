/*
 * Splits traffic into two paths by delegating to MMMTransmitRouting with the node names
 * MMM_ONUSPASSTHROUGH and TRANSMITTED. Which one a message takes is decided inside that class.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_Transmit;

import com.misys.meridian.mpm.framework.constant.impl.Queue;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.mpm.routing.impl.talrenex.MMMTransmitRouting;

/**
 * Routing script for {@code MMM_Transmit} sockets.
 */

public class GlobalRoutingScript implements RoutingScript {

    @Override
    public void selectRoutings(final Message sourceMsg, final Router router, final ScriptContext context) throws MeridianException {
     
    	final String nextNodeOnUs = Queue.MMM_ONUSPASSTHROUGH.getNodeName();
        final String nextNodeOffUs = Queue.TRANSMITTED.getNodeName();
 
        // The constructor takes the on-us node first and the off-us node second. Swapping them
        // would swap the roles the helper gives each node.
        final MMMTransmitRouting routing = new MMMTransmitRouting(nextNodeOnUs, nextNodeOffUs);
        routing.route(sourceMsg, router, context);
    }

}
