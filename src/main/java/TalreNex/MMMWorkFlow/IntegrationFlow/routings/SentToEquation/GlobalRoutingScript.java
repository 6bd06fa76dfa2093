package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SentToEquation;

import TalreNex.com.misys.bfi.globals.Globals;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

/**
 * A global routing script is called first to indicate which transition
 * to choose. With a named routing, the name of the required transition
 * is explicitly specified.
 * <p> 
 * This class is a global routing script that routes resend requests
 * back to Equation.
 * 
 */
public class GlobalRoutingScript implements RoutingScript
{
	public void selectRoutings( final Message sourceMsg, final Router router, final ScriptContext context )
			throws MeridianException
	{
		// Only a Resend action selects any route. Every other action, and a null one, leaves this
		// script without a transition.
		String actionType = sourceMsg.getAction(); 
		
		//Check if a Resend was requested. If so, start a Resend project
		if(actionType != null && actionType.equals("Resend"))
		{
			//Suppress sending to back office
			String Off_Bk_Off = Globals.getSwitchableFeatures("EQNCORE002", "CURRENTLYON", "N", sourceMsg, context);
			// Both branches resend; the suppression feature only decides whether EquationIncoming
			// is also taken.
			if( Off_Bk_Off != null && Off_Bk_Off.equalsIgnoreCase("Y"))
			{
				router.routeTo("ResendingToEquation");
			}
			else 
			{
				router.routeTo("ResendingToEquation");
				router.routeTo("EquationIncoming");
			}
		}
	}
}
