/*
 * Ends the flow at ResentToMidas: selectRoutings calls no Router method, so a message stays at
 * this node.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.ResentToMidas;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript
{
	/**
	 * A routeTo call added here would make messages leave this node.
	 */
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException
	{
      // messages are not routed on from this node
	}

}
