/*
 * Hands a message at the MMM_Authorise3 step to AuthorisationVerificationRouting, with this step
 * as the current node and Verified as the next node.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_Authorise3;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.meridian.userapi.XmlMessage;
import com.misys.mpm.routing.impl.AuthorisationVerificationRouting;

public class GlobalRoutingScript implements RoutingScript {

	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {

		XmlMessage xmlSourceMsg = (XmlMessage) sourceMsg;

		String currentNode = "MMM_Authorise3";

		String nextNode = "Verified";

		String deletedNode = "MMM_BeingDeleted";

		String exceptionNode = "MMM_BeingDeleted";

		// The deleted and exception targets share one name, so both outcomes lead to
		// MMM_BeingDeleted, whose script routes any message straight on to Deleted.
		AuthorisationVerificationRouting routing = new AuthorisationVerificationRouting(currentNode, nextNode, deletedNode, exceptionNode);

		routing.route(sourceMsg, router, context);

	}

}
