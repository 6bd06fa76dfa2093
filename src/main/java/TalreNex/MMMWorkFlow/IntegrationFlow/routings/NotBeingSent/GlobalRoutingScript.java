/*
 * Routes a message to Incomplete when its action is "Incomplete" and to Deleted otherwise.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.NotBeingSent;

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
		// Checking for null first means a message with no action goes to Deleted rather than
		// failing in equals.
		if (sourceMsg.getAction() != null && sourceMsg.getAction().equals("Incomplete"))
			     sDestination = "Incomplete";
		    else {
		    	sDestination = "Deleted";
		    }
		    router.routeTo(sDestination);		

	}
	}
