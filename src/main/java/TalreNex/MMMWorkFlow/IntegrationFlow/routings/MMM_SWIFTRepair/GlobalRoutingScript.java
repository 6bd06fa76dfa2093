/*
 * Sends a message leaving repair to SwiftArrival, unless its action is Delete, in which case it
 * goes to Deleted.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_SWIFTRepair;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript  {

    public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {
        	
        String action = sourceMsg.getAction(); 
        // The comparison ignores case, so DELETE and delete both take this branch. Any other
        // action value falls through to SwiftArrival.
        if (action.equalsIgnoreCase("Delete")){
        	router.routeTo("Deleted");
        }
        else{
        	router.routeTo("SwiftArrival");
        }
        
    }
}
