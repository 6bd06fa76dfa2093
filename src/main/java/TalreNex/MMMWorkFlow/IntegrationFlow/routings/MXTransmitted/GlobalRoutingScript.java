/*
 * Routes a message to MXLogicallyAcked when its action is "ACKED" and to MXNegativelyAcked for
 * every other action.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MXTransmitted;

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
		if (sAction.equals("ACKED")){
			sDestination = "MXLogicallyAcked";
		} else
		sDestination = "MXNegativelyAcked";
		// The else has no braces and covers only the assignment above, so this call runs for both
		// outcomes.
		router.routeTo(sDestination);

	}

}
