/*
 * Routes a held message to MMM_BeingDeleted for a "Delete" action and to RMAOutgoingDecision
 * otherwise, first marking it with MultipleMessageStatus "I" when the action is "RouteIndividual".
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MultipleHold;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript {

	@Override
	public void selectRoutings(Message sourceMsg, Router router,
			ScriptContext scriptContext) throws MeridianException {
		String sDestination = new String(); 
	    String sAction = sourceMsg.getAction();
	    
	    // This check is separate from the one below, since "RouteIndividual" also falls to
	    // RMAOutgoingDecision.
	    if (sAction.equals("RouteIndividual")) {
	      sourceMsg.setField("MultipleMessageStatus", "I");
	    }
	    
	    
	    
	    if (sAction.equals("Delete")) {
	    	sDestination = "MMM_BeingDeleted";
	    	
	    } else {
	      sDestination = "RMAOutgoingDecision";
	    }
	    router.routeTo(sDestination);  
	}

}
