package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SentToTI;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

/**
 * This routing script handles the 'Resend' action for messages sent to TI.
 * 
 * Any other action is logged and the message is discarded.
 * 
 */

@SuppressWarnings("PMD.SignatureDeclareThrowsException")
public class GlobalRoutingScript implements RoutingScript {
	
	@Override
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {
		String actionType = sourceMsg.getAction();

		// Resend adds two routings, TI_Incoming and ResentToTI. Unlike the Midas script, any other
		// action is logged and the message discarded instead of left unrouted.
		if (actionType != null && actionType.equals("Resend")) {
			// 1. send message to TI_Incoming workflow node
			router.routeTo("TI_Incoming");
			
			// 2. Route to ResentToTI
			router.routeTo("ResentToTI");

		} else {
			context.logInfo("Unexpected action {}  - only 'Resend' can be used", new Object[]{actionType});
			router.discard();
		}
	}
}
