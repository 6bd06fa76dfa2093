/*
 * Sends every message leaving the ReceivedFromSwift node to the RMAIncomingDecision routing,
 * without reading any message field, action or context value.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.ReceivedFromSwift;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript
{
    public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException
    {
        // The only route taken; no fields are set before it.
        router.routeTo( "RMAIncomingDecision" );
    }
}
