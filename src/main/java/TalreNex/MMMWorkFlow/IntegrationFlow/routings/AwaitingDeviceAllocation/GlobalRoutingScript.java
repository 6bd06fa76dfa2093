/*
 * Routes a message leaving this state: a Delete action goes to MMM_BeingDeleted, and every other
 * action goes to RMAOutgoingDecision.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.AwaitingDeviceAllocation;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript {

	@Override
	public void selectRoutings(Message sourceMsg, Router router,ScriptContext context) throws MeridianException {
	
		String destination = new String();
		
		String actionType = sourceMsg.getAction();
		// equals is called on the action itself, so a null action throws NullPointerException
		// instead of reaching the else branch.
		if (actionType.equals("Delete")){
			destination = "MMM_BeingDeleted";
			
		}	else {
		destination = "RMAOutgoingDecision";
		}
		
		// Route to destination
		router.routeTo(destination);
	}
}
