/*
 * Chooses the next workflow point for a message from its action. Accepted and Rejected map
 * straight to a status, and TransmitToSwift goes to the SWIFT arrival flow unless a duplicate
 * check diverts it to Deleted. Any other action, or none at all, falls through to the local
 * clearing decision.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SentToLocalClearing;

import TalreNex.com.misys.bfi.globals.Globals;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

/**
 * This routing for any message in 'SentToLocalClearing' status
 * 
 */

public class GlobalRoutingScript implements RoutingScript {

	@Override
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context)
			throws MeridianException {
		String actionType = sourceMsg.getAction();

		// Matches are exact and case-sensitive, so "accepted" takes the final branch.
		if (actionType != null && actionType.equals("Accepted"))  {
			router.routeTo("LogicallyAcked");
		}
		else if (actionType != null && actionType.equals("Rejected")) {
			router.routeTo("Rejected");			
		}
		else if (actionType != null && actionType.equals("TransmitToSwift")) {
			// Set before the duplicate check, so even a message routed to Deleted carries SWIFT as
			// its network.
			sourceMsg.setField("Network", "SWIFT");

			// duplicate message check
			if (Globals.isDuplicateMessage(context, sourceMsg)) {
				// mark as deleted
				router.routeTo("Deleted");
			}
			else {
				// send to another workflow	
				router.routeTo("SwiftArrival");
			}

		}
		else {
			// route to "LocalClearingDecision"
			router.routeTo("LocalClearingDecision");
		}

	}
}
