/*
 * Discards every message that reaches this routing point, so none is passed to a further node.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.Firco_Handler;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript
{

	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException
	{

		router.discard();

	}

}
