package TalreNex.MMMWorkFlow.IntegrationFlow.routings.AwaitingMatch;

import TalreNex.com.misys.bfi.globals.Globals;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript {

	/*
	 * Routes deleted messages to MMM_BeingDeleted.
	 * Otherwise routes to RMAOutgoingDecision when treasuryStpInOn == Y and
	 * bypassVerification == Y, and to VerifyCheck in all other cases.
	 */
	@Override
	public void selectRoutings(Message sourceMsg, Router router,
			ScriptContext context) throws MeridianException {

		String destination = new String();

		String actionType = sourceMsg.getAction();
		// Delete is checked first, so a deleted message never reaches the feature lookups below.
		if (actionType.equals("Delete")) {
			destination = "MMM_BeingDeleted";
		} else {
			// Both values default to N when unset, so verification is bypassed only when the
			// feature and its first optional parameter are both explicitly Y.
			String treasuryStpInOn = Globals.SwitchableFeatures("CORE000052","CURRENTLYON", "N", context, sourceMsg);
			String bypassVerification = Globals.SwitchableFeatures("CORE000052","OPTIONALPARAMETER1", "N", context, sourceMsg);
			if ("Y".equals(treasuryStpInOn) && "Y".equals(bypassVerification)) {
				destination = "RMAOutgoingDecision";
			} else {
				destination = "VerifyCheck";
			}
		}

		// Route to destination
		router.routeTo(destination);
	}// End of method
	
	
}// End of class
