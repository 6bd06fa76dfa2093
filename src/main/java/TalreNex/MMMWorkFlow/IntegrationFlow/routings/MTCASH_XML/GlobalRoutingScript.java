/*
 * Sends every message that reaches this queue on to MTCASHHold, ignoring its action and the script
 * context, so no branching happens at this step.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MTCASH_XML;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript
{
    @Override
    public void selectRoutings(final Message sourceMsg, final Router router, final ScriptContext scriptContext) throws MeridianException
    {
        router.routeTo("MTCASHHold");
    }
}
