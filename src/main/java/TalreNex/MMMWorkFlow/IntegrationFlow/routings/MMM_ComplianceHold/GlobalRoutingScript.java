/*
 * Sends every message at this step on to MMM_ComplianceRoute without any condition, so the target
 * is the same whatever the message name read into the local.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_ComplianceHold;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript {

	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {

		String MESSAGE_NAME;
		MESSAGE_NAME = sourceMsg.getMessageName();

		// Pass the message on to compliance routing.
		router.routeTo("MMM_ComplianceRoute");

	}

}
