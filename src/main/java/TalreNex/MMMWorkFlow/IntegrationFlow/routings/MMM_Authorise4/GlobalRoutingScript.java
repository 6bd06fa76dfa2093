/*
 * Hands a message at the MMM_Authorise4 step to AuthorisationVerificationRouting, naming this step
 * as current, Verified as next, and MMM_BeingDeleted for deletion and exceptions.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_Authorise4;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.meridian.userapi.XmlMessage;
import com.misys.mpm.routing.impl.AuthorisationVerificationRouting;

public class GlobalRoutingScript implements RoutingScript {

	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {

		// The source message must be an XmlMessage; otherwise the cast throws ClassCastException
		// and route is never called.
		XmlMessage xmlSourceMsg = (XmlMessage) sourceMsg;

		String currentNode = "MMM_Authorise4";

		String nextNode = "Verified";

		String deletedNode = "MMM_BeingDeleted";

		String exceptionNode = "MMM_BeingDeleted";

		AuthorisationVerificationRouting routing = new AuthorisationVerificationRouting(currentNode, nextNode, deletedNode, exceptionNode);

		routing.route(sourceMsg, router, context);

	}

}
