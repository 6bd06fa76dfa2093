/*
 * Delegates routing to RedButtonCheckRouting with two node names: MMM_INCWLC_DECISION as the next
 * node and MMM_REDBUTTONHOLD_IN as the hold node. The helper chooses between them for each
 * message.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_RedButtonCheck;

import com.misys.meridian.mpm.framework.constant.impl.Queue;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.mpm.routing.impl.RedButtonCheckRouting;

/**
 * Routing script for {@code MMM_RedButtonCheck} sockets.
 */

public class GlobalRoutingScript implements RoutingScript {

    @Override
    public void selectRoutings(final Message sourceMsg, final Router router, final ScriptContext context) throws MeridianException {

        final String nextNode = Queue.MMM_INCWLC_DECISION.getNodeName();
        final String redButtonHoldNode = Queue.MMM_REDBUTTONHOLD_IN.getNodeName();
        
        // The argument order matters: next node first, hold node second. Swapping them changes
        // which role each node plays in the helper. A new instance is built for each message.
        final RedButtonCheckRouting routing = new RedButtonCheckRouting(nextNode, redButtonHoldNode);
        routing.route(sourceMsg, router, context);
    }
}
