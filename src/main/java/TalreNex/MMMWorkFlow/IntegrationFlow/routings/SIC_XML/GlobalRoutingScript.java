package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SIC_XML;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

/**
 * This Routing Script is for the SIC_XML node.  All messages pass through this 
 * node to the SIC Hold Node.
 */
public class GlobalRoutingScript implements RoutingScript 
{
	/**
	 * There is no condition and no field change; every message, whatever its type or action, goes
	 * to SICHold.
	 */
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException 
	{
        router.routeTo( "SICHold" );
    }
}
