/*
 * Sends messages whose MultipleMessageStatus is exactly P to MultipleHold, and all others,
 * including those with no status, to RMAOutgoingDecision.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.Verified;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript
{
    @Override
    public void selectRoutings(Message sourceMsg, Router router, ScriptContext context)
        throws MeridianException
    {
        String destination = new String();
        String multipleMessageStatus = sourceMsg.getString("MultipleMessageStatus");
        // The null check comes first, so a missing field falls through to RMAOutgoingDecision
        // instead of failing on equals; a lowercase p also goes to RMAOutgoingDecision.
        if(multipleMessageStatus != null && multipleMessageStatus.equals("P"))
            destination = "MultipleHold";
        else
            destination = "RMAOutgoingDecision";
        
        router.routeTo(destination);
    }
}
