/*
 * Decides where a message goes after the FX/MM hold step. With no action parameter, the action
 * "Release FX/MM Messages" moves the message on and any other action sends it to MMM_BeingDeleted.
 * With a parameter, the message moves on only when its first character equals the text from index
 * 2 on; otherwise it returns to FXMMHold. Wherever it moves on, the switchable feature value picks
 * MPM_ValidateCSM when it is Y in any case, and ComplianceDecision otherwise.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.FXMMHold;

import TalreNex.com.misys.bfi.globals.Globals;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.meridian.userapi.XmlMessage;

/**
 * This is Global Routing introduced to route the Messages on the basis of the approvals.
 * 
 */

public class GlobalRoutingScript implements RoutingScript
{

	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException
	{
		XmlMessage xmlSourceMsg = (XmlMessage) sourceMsg;
		String actionParameter = sourceMsg.getActionParameter();
		String useWarehouse = Globals.getSwitchableFeatures("CORE000071",
				"CURRENTLYON", "N", sourceMsg, context);

		if (actionParameter == null || "".equals(actionParameter))
		{
			String action = sourceMsg.getAction();
			if (action.equals("Release FX/MM Messages"))
			{
				if (useWarehouse != null
						&& useWarehouse.equalsIgnoreCase("Y"))
				{
					router.routeTo("MPM_ValidateCSM");
				}
				else
				{
					router.routeTo("ComplianceDecision");
				}
			}
			else
			{
				router.routeTo("MMM_BeingDeleted");
			}
		}
		else
		{
			// The character at index 1 is skipped, so a parameter like 2/2 compares 2 with 2 and
			// moves on, while 1/2 goes back to FXMMHold.
			String verificationNumber = actionParameter.substring(0, 1);
			String verificationsRequired = actionParameter.substring(2);
			context.logDebug("********Verification Number : {}", verificationNumber);
			context.logDebug("********Verifications Required : {}", verificationsRequired);
			if (verificationNumber.equals(verificationsRequired))
			{
				context.logInfo("******** Routing to SwiftTransmit Node **********");
				if (useWarehouse != null
						&& useWarehouse.equalsIgnoreCase("Y"))
				{
					router.routeTo("MPM_ValidateCSM");
				}
				else
				{
					router.routeTo("ComplianceDecision");
				}
			}
			else
			{
				context.logInfo("******** Routing back to FXMMHoldNode **********");
				router.routeTo("FXMMHold");
			}
		}

	}
}
