package TalreNex.MMMWorkFlow.IntegrationFlow.routings.LogicallyAcked;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript
{
	/*
	 * This is Global Routing introduced to route the Messages to MTDelivered if
	 * the Action is DEL Else to MTNotDelivered
	 */
	public void selectRoutings(Message sourceMsg, Router router,
			ScriptContext context) throws MeridianException
	{
		String destination = new String();
		String actionType = sourceMsg.getAction();
		// The match is exact and case-sensitive, so only DEL counts as delivered. The action must
		// not be null.
		if (actionType.equals("DEL"))
			destination = "MTDelivered";
		else
			destination = "MTNotDelivered";

		context.logInfo("In Global Routing for LogicallyAcked. Action is {}; routing to {}", actionType, destination);
		router.routeTo(destination);
	}

}
