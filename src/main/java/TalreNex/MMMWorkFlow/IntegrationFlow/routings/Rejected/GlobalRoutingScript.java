/*
 * Routes each message from the Rejected node to Deleted unconditionally, so no field, action or
 * context value changes the outcome.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.Rejected;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript
{
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException
	{
        // This is the only route this node takes.
        router.routeTo( "Deleted" );
	}
}
