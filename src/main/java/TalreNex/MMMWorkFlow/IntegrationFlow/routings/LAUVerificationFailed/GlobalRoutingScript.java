/*
 * Routes a message after a failed LAU verification by its action. Release sends it back to the
 * node named in ReturnQueue, LAUVerificationFailed keeps it at LAUVerificationFailed, and any
 * other action routes it by direction.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.LAUVerificationFailed;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.meridian.userapi.XmlMessage;

/**
 * This is Global Routing which is introduced to Route the Message based on some business rules
 * 
 */
public class GlobalRoutingScript implements RoutingScript
{
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException
	{
		XmlMessage xmlSourceMsg = (XmlMessage) sourceMsg;
	
		String destination = new String();
		String previousNode = sourceMsg.getString("ReturnQueue");
		String actionType = sourceMsg.getAction();
		String direction = sourceMsg.getString("Direction");

		if (actionType.equals("Release"))			
		{
			destination = previousNode;
			// On release, the error details are cleared and the validation status is set to V
			// before routing back.
			sourceMsg.setField("ErrorDetails", "");
			sourceMsg.setField("ValidationStatus", "V");
		}
		else if (actionType.equals("LAUVerificationFailed"))
		{
			destination = "LAUVerificationFailed";
		}
		else
		{
			if (direction.equals("I")) destination = "NotSentToBackOffice";
			else destination = "Deleted";
		}

		router.routeTo(destination);
	}

}
