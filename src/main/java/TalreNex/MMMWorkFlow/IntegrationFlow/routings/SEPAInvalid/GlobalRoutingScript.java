/*
 * Routes a SEPAInvalid message by its user action: a Delete action sends it to MMM_BeingDeleted,
 * and any other action sends it to SwiftArrival.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SEPAInvalid;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript
{
	public void selectRoutings( Message sourceMsg, Router router, ScriptContext context ) throws MeridianException
	{
		String destination = new String();
		String actionType = sourceMsg.getAction();

		// The comparison is exact and case-sensitive, so "delete" goes to SwiftArrival.
		if( actionType.equals( "Delete" ) )
			destination = "MMM_BeingDeleted";
		else
			destination = "SwiftArrival";

		router.routeTo( destination );
	}
}
