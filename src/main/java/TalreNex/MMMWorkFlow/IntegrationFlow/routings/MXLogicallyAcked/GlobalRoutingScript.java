/*
 * Routes a message to MXDelivered when its action is "DEL" and to MXNotDelivered otherwise,
 * printing the choice to standard output first.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MXLogicallyAcked;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript {
	@Override
	public void selectRoutings(Message sourceMsg, Router router,
			ScriptContext scriptContext) throws MeridianException {
		// The initial empty value is overwritten on both branches, so only the two names can be
		// routed.
		String sDestination = new String();
		String sAction = sourceMsg.getAction();
		if (sAction.equals("DEL")){
			sDestination = "MXDelivered";
		} else {
			sDestination = "MXNotDelivered";
		}
	    System.out.println("In Global Routing for MXLogicallyAcked.  Action is " + 
	    		sAction + "; routing to " + sDestination);
        router.routeTo(sDestination);	
	}
}
