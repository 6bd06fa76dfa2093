/*
 * Forwards every message arriving at SWIFTReceive to the node named by
 * Queue.MMM_INWARD_FLOW_QUALIFIER, so the target follows that constant rather than a literal.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SWIFTReceive;

import com.misys.meridian.mpm.framework.constant.impl.Queue;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript
{
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException
	{
        // No message fields are read; the route depends only on getNodeName.
        router.routeTo(Queue.MMM_INWARD_FLOW_QUALIFIER.getNodeName());
	}
}
