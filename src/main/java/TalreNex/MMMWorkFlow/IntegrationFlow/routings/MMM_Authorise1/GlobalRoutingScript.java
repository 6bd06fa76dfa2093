/*
 * Hands routing after this authorisation step to AuthorisationVerificationRouting, naming the
 * current node MMM_Authorise1, the next node Verified, and MMM_BeingDeleted as both the deleted
 * and the exception target.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_Authorise1;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.meridian.userapi.XmlMessage;
import com.misys.mpm.routing.impl.AuthorisationVerificationRouting;

public class GlobalRoutingScript implements RoutingScript
{
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException
	{
		XmlMessage xmlSourceMsg = (XmlMessage) sourceMsg;
		String currentNode = "MMM_Authorise1";
		String nextNode = "Verified";
		String deletedNode = "MMM_BeingDeleted";
		String exceptionNode = "MMM_BeingDeleted";

		// The node names are passed in the order current, next, deleted, exception, and the last
		// two are the same node here.
		AuthorisationVerificationRouting routing = new AuthorisationVerificationRouting(currentNode, nextNode, deletedNode,
				exceptionNode);
		routing.route(sourceMsg, router, context);
	}
}
