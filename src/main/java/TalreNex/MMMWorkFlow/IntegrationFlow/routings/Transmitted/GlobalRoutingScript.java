/*
 * Routes a transmitted message to one of two outcomes according to its acknowledgement action.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.Transmitted;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

/**
 * This routing sends acknowledged messages to 'LogicallyAcked' and all
 * others to 'NegativelyAcked'.
 * 
 */

public class GlobalRoutingScript implements RoutingScript {

	@Override
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context)
			throws MeridianException {
		
		String destination = new String();
		String actionType = sourceMsg.getAction();
	
		
		// The match is exact and case-sensitive, so a null action or "acked" both lead to
		// NegativelyAcked, and every message gets exactly one route.
		if (actionType != null && actionType.equals("ACKED"))  {
			destination = "LogicallyAcked";
		}
		else    
		{
			// any other action
			destination = "NegativelyAcked";
		}
		
		router.routeTo(destination);
		
	}
}
