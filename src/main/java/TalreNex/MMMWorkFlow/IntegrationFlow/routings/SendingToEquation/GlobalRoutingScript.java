package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SendingToEquation;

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
 * This class is a global routing script that routes the message
 * for sending to Equation.
 * 
 */
public class GlobalRoutingScript implements RoutingScript
{
	public void selectRoutings( final Message sourceMsg, final Router router, final ScriptContext context )
			throws MeridianException
	{
		//Suppress sending to back office
		String Off_Bk_Off = Globals.getSwitchableFeatures("EQNCORE002", "CURRENTLYON", "N", sourceMsg, context);
		// With suppression on, only a message with a known action goes to SentToEquation. A null
		// or UNKNOWN action goes to UndefinedDestination instead.
		if( Off_Bk_Off != null && Off_Bk_Off.equalsIgnoreCase("Y"))
		{
			String action = sourceMsg.getAction();
			
			if( action == null || action.equals("UNKNOWN"))
			{
				router.routeTo("UndefinedDestination");
			}
			else
			{
				router.routeTo("SentToEquation");
			}
		}
		else 
		{
			// With the feature off, both transitions are taken, so EquationIncoming is reached
			// only on this path.
			router.routeTo("SentToEquation");
			router.routeTo("EquationIncoming");
		}
	}
}
