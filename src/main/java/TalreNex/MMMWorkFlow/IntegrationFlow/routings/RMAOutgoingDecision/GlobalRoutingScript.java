package TalreNex.MMMWorkFlow.IntegrationFlow.routings.RMAOutgoingDecision;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript {



  /**
 * selectRoutings(...) - called by Meridian when message is placed into corresponding workflow node
 */
  public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {
         // Every message goes on to SwiftDecision; nothing on the message is inspected here.
         router.routeTo("SwiftDecision");
   }

}
