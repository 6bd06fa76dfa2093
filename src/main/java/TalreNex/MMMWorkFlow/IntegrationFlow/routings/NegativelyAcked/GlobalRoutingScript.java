/*
 * Sends a message to LogicallyAcked when its action is "ACKED"; for any other action it calls
 * discard on the router instead of naming a next queue.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.NegativelyAcked;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript {

	@Override
	public void selectRoutings(Message sourceMsg, Router router,
			ScriptContext scriptContext) throws MeridianException {
	    String sAction = sourceMsg.getAction();
	    if (sAction.equals("ACKED")){
	    	router.routeTo("LogicallyAcked");	    	
	    } else {
	      router.discard();
	    }

}
}
