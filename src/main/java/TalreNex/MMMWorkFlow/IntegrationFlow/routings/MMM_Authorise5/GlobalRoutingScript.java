/*
 * Hands a message at the MMM_Authorise5 step to AuthorisationVerificationRouting with this step as
 * the current node and Verified as the next node.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_Authorise5;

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

		String currentNode = "MMM_Authorise5";

		String nextNode = "Verified";

		String deletedNode = "MMM_BeingDeleted";

		// Exceptions go to the same MMM_BeingDeleted node as deletions, and that node's script
		// sends the message to Deleted.
		String exceptionNode = "MMM_BeingDeleted";

		AuthorisationVerificationRouting routing = new AuthorisationVerificationRouting(currentNode, nextNode, deletedNode, exceptionNode);

		routing.route(sourceMsg, router, context);

	}

}
