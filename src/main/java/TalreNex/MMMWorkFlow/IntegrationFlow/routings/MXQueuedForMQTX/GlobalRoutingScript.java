/*
 * Maps a message's action to exactly one next queue, logs the action and destination through the
 * script context, then routes.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MXQueuedForMQTX;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript {

	@Override
	public void selectRoutings(Message sourceMsg, Router router,
			ScriptContext scriptContext) throws MeridianException {
		String sDestination = new String();		
		String sAction = sourceMsg.getAction();
		// Matches are exact and case-sensitive, so "acked" falls through to MXRejected.
		if (sAction.equals("PAN")){
			sDestination = "MXTransmitted";
		}
		else if (sAction.equals("ACKED")){
			sDestination = "MXLogicallyAcked";
		} else if (sAction.equals("NACKED")){
			sDestination = "MXNegativelyAcked";
		} else if (sAction.equals("DEL")){
			sDestination = "MXDelivered";
		} else if (sAction.equals("NDEL")){
			sDestination = "MXNotDelivered";
		} else{
			// Any unlisted action ends here, so every message that reaches this point is given a
			// destination before the log and route calls.
			sDestination = "MXRejected";
		} 
		scriptContext.logInfo("In Global Routing for MXQueuedForMQTX. Action is {}; routing to {}", new Object[]{sAction, sDestination});
		router.routeTo(sDestination);

}
}
