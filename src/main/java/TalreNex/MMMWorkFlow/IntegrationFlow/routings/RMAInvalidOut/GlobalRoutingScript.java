/*
 * Routes each message by its action: a message whose action is Delete goes to MMM_BeingDeleted,
 * and any other goes on to RMAOutgoingDecision.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.RMAInvalidOut;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript {

  /**
  * selectRoutings(...) - called by Meridian when message is placed into corresponding workflow node
  */
  public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {
	  String destination = new String();
	  String actionType = sourceMsg.getAction();
	  // The match is case-sensitive, so an action written as delete takes the RMAOutgoingDecision
	  // path.
	  if(actionType.equals("Delete"))
	  {
		  destination = "MMM_BeingDeleted";
	  }
	  else
	  {
		  destination = "RMAOutgoingDecision";
	  }
	  
	router.routeTo(destination);
  }
}
