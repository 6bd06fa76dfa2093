/*
 * Routes a message by its message name: an MT102 goes to MMM_SplitMT102 and an MT103 goes to
 * MMM_SplitValidation.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_MT102Splitter;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript  {

    public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {
        // The names must match exactly. Any other message name fits neither branch, so routeTo is
        // never called and this script picks no destination.
        if(sourceMsg.getMessageName().equals("SWIFT_MT102")){
            router.routeTo("MMM_SplitMT102");
        } else if(sourceMsg.getMessageName().equals("SWIFT_MT103")){
            router.routeTo("MMM_SplitValidation");
        }
    }
}
