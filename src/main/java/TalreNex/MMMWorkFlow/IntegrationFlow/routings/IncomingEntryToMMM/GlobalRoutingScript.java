/*
 * Routes incoming messages to MMM_InwardFlowQualifier, and routes an MT102 whose action is
 * SplitMultiple to MMM_SplitValidation as well.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.IncomingEntryToMMM;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript
{

	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException
	{
		String externalMessageType = sourceMsg.getString("ExternalMessageType");
		String action = sourceMsg.getAction();
		
		
		// Only the action is checked for null. Nothing returns after the split routing, so that
		// case also reaches the MMM_InwardFlowQualifier routing below.
		if (action != null && externalMessageType.equals("MT102") && action.equals("SplitMultiple"))
		
		{
			//Splitting Multiple Message Requires Split Validation workflow
			context.logInfo("Message Action is SplitMultiple");
			router.routeTo("MMM_SplitValidation");
			
			
			
		}
		// Routing to MMM_Inwardflowqualifier screen
		router.routeTo("MMM_InwardFlowQualifier");
		

		
	}

	
}
