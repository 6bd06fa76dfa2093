/*
 * Routes a message by its action: ToCoverHold sends it to CoverHold, and every other action,
 * including null, sends it to BeingSent.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.CheckCover;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript
{

	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException
	{
		String actionType = sourceMsg.getAction();
		String destination = "BeingSent";
		String toCoverHold = "ToCoverHold";

		// Comparing from the constant side means a null action falls through to the BeingSent
		// default instead of throwing.
		if (toCoverHold.equals(actionType))
			destination = "CoverHold";

		router.routeTo(destination);

	}

}
