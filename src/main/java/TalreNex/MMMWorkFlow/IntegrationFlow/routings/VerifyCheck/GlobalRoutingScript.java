/*
 * Hands the routing decision to VerificationCheckRouting, built with Verification and
 * MMM_AuthoriseCheck as its two node names, after first forcing the action on very large amounts.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.VerifyCheck;

import com.misys.meridian.runtime.message.MessageImpl;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.meridian.userapi.XmlMessage;
import com.misys.mpm.routing.impl.VerificationCheckRouting;

public class GlobalRoutingScript implements RoutingScript
{
    
    @Override
    public void selectRoutings(Message sourceMsg, Router router, ScriptContext context)
        throws MeridianException
    {
        
        XmlMessage xmlSourceMsg = (XmlMessage) sourceMsg;
        String nextNode = "MMM_AuthoriseCheck";
        String verificationNode = "Verification";
        double sourceAmount = sourceMsg.getDouble("Amount");
        // The comparison is strict: an amount of 150000000 sets the action to
        // REQUIRES_VERIFICATION, while exactly 100000000 leaves the action unchanged. The action
        // is set before route is called, so the routing sees the new value.
        if(sourceAmount > 100000000)
        {
            //Force verification for high-value messages
            ((MessageImpl)sourceMsg).setAction("REQUIRES_VERIFICATION");
        }
        VerificationCheckRouting routing = new VerificationCheckRouting(verificationNode, nextNode);
        routing.route(sourceMsg, router, context);
    }
}
