/*
 * Sends each message to the SwiftAudit node, passing IncomingAudit or OutgoingAudit as the second
 * routing argument, chosen from the Refs entry at index 10.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.Log;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.RepeatBlock;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class TalreNex_MMMWorkFlow_Meridian_Log_RoutingScript implements RoutingScript
{

	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException
	{
		RepeatBlock sourceRefs = sourceMsg.getRepeatBlock("Refs");
		Message ref11 = sourceRefs.getElement(10);
		
		// Only the exact reference Incoming selects IncomingAudit; any other value goes to
		// OutgoingAudit.
		if (ref11.getString("Reference").equals("Incoming"))
		{
			router.routeTo("SwiftAudit", "IncomingAudit");
		}
		else
		{
			router.routeTo("SwiftAudit", "OutgoingAudit");
		}
	}

}
