/*
 * Decides what happens to a held SIC message from the action taken on it. "Release SIC Message"
 * stamps the exchange time and device, then routes to both SICViaMidas and SICTransmitted; a null
 * or any other action routes to SICDeleted.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SICHold;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

import java.util.Date;

public class GlobalRoutingScript implements RoutingScript 
{

	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException 
	{
		String action = sourceMsg.getAction();           
        if( action != null && action.equals( "Release SIC Message" ) ) {  
            // These fields are set before the routeTo calls, so the message carries them when it
            // is routed on.
            sourceMsg.setField("NetworkExchangeTime", new Date() );
            sourceMsg.setField("NetworkDevice", "DataSphere");
            router.routeTo( "SICViaMidas" );
            router.routeTo( "SICTransmitted" );
        }
        else {
            router.routeTo( "SICDeleted" );
        }
	}
}
