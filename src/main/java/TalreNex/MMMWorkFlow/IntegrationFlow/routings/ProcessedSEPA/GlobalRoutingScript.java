/*
 * Sends a message to PendingAnswer only when its action is "MOVE_TO_PENDINGANSWER"; with any other
 * or missing action the router is left untouched, so no next queue is named.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.ProcessedSEPA;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript
{
    @Override
    public void selectRoutings(final Message sourceMsg, final Router router, ScriptContext scriptContext) throws MeridianException
    {
    	String sAction = sourceMsg.getAction();
    	if(sAction != null && sAction.equals("MOVE_TO_PENDINGANSWER")) {
	    	router.routeTo("PendingAnswer");
    	}
    }
}
