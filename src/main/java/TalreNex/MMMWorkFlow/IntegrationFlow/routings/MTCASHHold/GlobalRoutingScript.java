/*
 * Picks onward queues for a message from its action, and "Delete" goes to MTCASHDeleted only.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MTCASHHold;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript
{
    @Override
    public void selectRoutings(final Message sourceMsg, final Router router, final ScriptContext scriptContext) throws MeridianException
    {
        String actionType = sourceMsg.getAction();
        
    	// The null check comes first, so a message with no action falls into the else branch
    	// instead of failing in equals.
    	if(actionType != null && actionType.equals("Delete")) {
    			router.routeTo("MTCASHDeleted");
    		}
    	else {	
        router.routeTo("MultiCash");
        router.routeTo("MTCASHTransmitted");
    		}
    }
}
