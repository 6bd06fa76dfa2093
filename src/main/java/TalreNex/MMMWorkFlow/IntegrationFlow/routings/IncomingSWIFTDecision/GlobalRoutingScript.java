package TalreNex.MMMWorkFlow.IntegrationFlow.routings.IncomingSWIFTDecision;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

/**
 *  This is Global Routing introduced to route the Messages on the basis of the Action.
 * 
 */

public class GlobalRoutingScript implements RoutingScript
{

	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException
	{
		String destination = "SendingToMidas";
		String actionType = sourceMsg.getAction();
		
		// Any action other than SendToEquation goes to SendingToMidas. The action must not be null
		// here, or equals throws.
		if (actionType.equals("SendToEquation"))
			destination = "SendingToEquation";

		router.routeTo(destination);
	}
}
