/*
 * Logs the action of every message in this queue, then moves it to ProcessedSEPA only when the
 * action is "ANSWER_SUCCESS"; other actions, including a missing one, lead to no router call.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.PendingAnswer;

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
    	
    	scriptContext.logInfo("PendingAnswer - action: {}", new Object[]{sAction});

		if (sAction != null && sAction.equals("ANSWER_SUCCESS")) {
	    	router.routeTo("ProcessedSEPA");
	    }
    }
}
