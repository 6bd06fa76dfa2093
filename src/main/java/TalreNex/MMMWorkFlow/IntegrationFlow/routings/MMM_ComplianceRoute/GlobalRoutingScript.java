/*
 * Passes each message at this step to MMMComplianceRouteRouting, built with no arguments, so this
 * script supplies no node names and the routing class picks targets from the message, router and
 * context.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_ComplianceRoute;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.mpm.routing.impl.wlc.MMMComplianceRouteRouting;

public class GlobalRoutingScript implements RoutingScript 
{
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException 
	{
		MMMComplianceRouteRouting routing = new MMMComplianceRouteRouting();
	    routing.route(sourceMsg, router, context);
	}
}
