/*
 * Ends the flow for every message reaching this step: it is routed directly to the Deleted node,
 * whatever its content or context.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_BeingDeleted;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript {

	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {

		// * Immediate Delete.
		router.routeTo("Deleted");

	}

}
