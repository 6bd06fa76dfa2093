/*
 * Routes outward messages by delegating to MMMOutwardFlowQualifierRouting. That class gets two
 * node names: SWIFT_ARRIVAL as its next node and TO_MMM_UNROUTED_OUTGOING_MESSAGES as its unrouted
 * node. Which of the two a message reaches is decided inside that class.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_OutwardFlowQualifier;

import com.misys.meridian.mpm.framework.constant.impl.Queue;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.mpm.routing.impl.financialhub.MMMOutwardFlowQualifierRouting;

/**
 * Routing script for {@code MMM_OutwardFlowQualifier} sockets.
 */

public class GlobalRoutingScript implements RoutingScript {

    @Override
    public void selectRoutings(final Message sourceMsg, final Router router, final ScriptContext context) throws MeridianException {

        // Both names are read from Queue constants on every call.
        final String nextNode = Queue.SWIFT_ARRIVAL.getNodeName();
        final String unroutedNode = Queue.TO_MMM_UNROUTED_OUTGOING_MESSAGES.getNodeName();
        
        // The constructor takes the next node first and the unrouted node second. Swapping the
        // arguments swaps the roles the helper gives each node.
        final MMMOutwardFlowQualifierRouting routing = new MMMOutwardFlowQualifierRouting(nextNode, unroutedNode);
        routing.route(sourceMsg, router, context);
    }
}
