/*
 * Picks one routing from the message action by exact, case-sensitive match: Delete goes to
 * MMM_BeingDeleted, Verify goes to MMM_AuthoriseCheck, and every other action goes to Verified.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.Verification;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript
{
	
	@Override
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context)
		throws MeridianException
	{
		// The empty string is replaced in every branch below, so it never reaches routeTo.
		String destination = new String();
		String actionType = sourceMsg.getAction();
		if(actionType.equals("Delete"))
		{
			destination = "MMM_BeingDeleted";
		}
		else if(actionType.equals("Verify"))
		{
			destination = "MMM_AuthoriseCheck";
		}
		else
			destination = "Verified";
		
		router.routeTo(destination);
	}
}
