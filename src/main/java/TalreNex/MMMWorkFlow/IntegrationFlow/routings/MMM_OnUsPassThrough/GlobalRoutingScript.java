/*
 * Builds a MultipleNodesRouting over two node names, the TRANSMITTED queue and MMM_ONUSGATEWAY,
 * and hands it the message, router and context. How the message is spread across those nodes is
 * decided inside that helper, not here.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_OnUsPassThrough;

import com.misys.meridian.mpm.framework.constant.impl.Queue;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.mpm.routing.impl.MultipleNodesRouting;

/**
 * Routing script for {@link NodeName#MMM_ONUSPASSTHROUGH} sockets.
 * 
 * @see Queue#MMM_ONUSPASSTHROUGH
 */

public class GlobalRoutingScript implements RoutingScript {

    @Override
    public void selectRoutings(final Message sourceMsg, final Router router, final ScriptContext context) throws MeridianException {

        // A new helper is built on each call, with node names read from the Queue constants.
        // Changing a constant there changes the targets here without editing this file.
        MultipleNodesRouting onUsPassThrough = new 
  		MultipleNodesRouting(new String[]{Queue.TRANSMITTED.getNodeName(), Queue.MMM_ONUSGATEWAY.getNodeName()});
    
  		onUsPassThrough.route(sourceMsg, router, context);
	}
}
