/*
 * Hands a message at the MMM_Authorise2 step to AuthorisationVerificationRouting, set up with this
 * step as the current node, Verified as the next node, and MMM_BeingDeleted as both the deleted
 * and the exception targets.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_Authorise2;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.meridian.userapi.XmlMessage;
import com.misys.mpm.routing.impl.AuthorisationVerificationRouting;

public class GlobalRoutingScript implements RoutingScript {

	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {

		// The cast requires an XmlMessage; any other Message type throws ClassCastException before
		// any routing happens.
		XmlMessage xmlSourceMsg = (XmlMessage) sourceMsg;

		String currentNode = "MMM_Authorise2";

		String nextNode = "Verified";

		String deletedNode = "MMM_BeingDeleted";

		String exceptionNode = "MMM_BeingDeleted";

		AuthorisationVerificationRouting routing = new AuthorisationVerificationRouting(currentNode, nextNode, deletedNode, exceptionNode);

		routing.route(sourceMsg, router, context);

	}

}
