/*
 * Ends the flow at this queue, because selectRoutings leaves the message, router and context
 * untouched, so this script names no next queue and asks for no discard.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MultiCash;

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
        // No onward routing from this queue.
    }
}
