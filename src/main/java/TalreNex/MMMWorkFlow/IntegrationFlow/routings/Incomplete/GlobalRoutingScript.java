/*
 * Sends every message at this point to the Deleted node, whatever its action or content.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.Incomplete;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript
{

	public void selectRoutings(Message sourceMsg, Router router,
			ScriptContext context) throws MeridianException
	{
		router.routeTo("Deleted");
	}




}
