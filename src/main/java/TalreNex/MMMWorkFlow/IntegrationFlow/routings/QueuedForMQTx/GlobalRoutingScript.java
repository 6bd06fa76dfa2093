/*
 * Picks one next queue from the message's action: "PAN" goes to OutgoingToCSM, "ACKED" to
 * LogicallyAcked and "NACKED" to NegativelyAcked.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.QueuedForMQTx;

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
		if (sAction.equals("PAN")){
			sDestination = "OutgoingToCSM";
		}
		else if (sAction.equals("ACKED")){
			sDestination = "LogicallyAcked";
		} else if (sAction.equals("NACKED")){
			sDestination = "NegativelyAcked";
		} else
		sDestination = "Rejected";
		// The unbraced else covers only the Rejected assignment, so every action, including
		// unknown ones, gets exactly one destination before this call.
		router.routeTo(sDestination);

	}

}
