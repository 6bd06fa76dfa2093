/*
 * Delegates every message at this step to MMMComplianceFailRouting, which is given no node names,
 * so its targets come from that class.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_ComplianceFail;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.mpm.routing.impl.wlc.MMMComplianceFailRouting;

public class GlobalRoutingScript implements RoutingScript 
{
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException 
	{
		// A fresh routing object is built on each call, so this script keeps no state between
		// messages.
		MMMComplianceFailRouting routing = new MMMComplianceFailRouting();
		routing.route(sourceMsg, router, context);
	}
}
