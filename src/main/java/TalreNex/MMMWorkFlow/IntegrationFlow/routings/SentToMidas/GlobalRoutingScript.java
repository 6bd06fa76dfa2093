package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SentToMidas;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

/**
 * This routing script handles the 'Resend' action for messages sent to Midas.
 * 
 * Messages with any other action are not routed.
 * 
 */

@SuppressWarnings("PMD.SignatureDeclareThrowsException")
public class GlobalRoutingScript implements RoutingScript {

	@Override
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {
		String actionType = sourceMsg.getAction();

		// Resend adds two routings, ResentToMidas and MidasIncoming. Any other action adds none,
		// so the message is left unrouted.
		if (actionType != null && actionType.equals("Resend")) {
	
			// 1. Route to ResentToMidas
			router.routeTo("ResentToMidas");

			// 2. send message to MidasIncoming workflow node
			router.routeTo("MidasIncoming");
		}
	}
}
