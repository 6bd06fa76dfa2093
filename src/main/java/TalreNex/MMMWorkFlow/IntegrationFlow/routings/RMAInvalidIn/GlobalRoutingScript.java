/*
 * Routes every message that reaches this node to the node named by the
 * INCOMING_FROM_MMM_TO_DIRECTOR queue constant, without reading the message or using the script
 * context.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.RMAInvalidIn;

import com.misys.meridian.mpm.framework.constant.impl.Queue;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript {

  public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {
	  router.routeTo(Queue.INCOMING_FROM_MMM_TO_DIRECTOR.getNodeName());
  }
}
