/*
 * Passes inward messages to MMMInwardFlowQualifierRouting with two node names read from Queue: the
 * received-from-SWIFT node as the next step and the unrouted incoming messages node.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_InwardFlowQualifier;

import com.misys.meridian.mpm.framework.constant.impl.Queue;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.mpm.routing.impl.financialhub.MMMInwardFlowQualifierRouting;

/**
 * The whole class sits on one line; the next node comes first and the unrouted node second in the
 * constructor call, and a new routing is built for each message.
 */
public class GlobalRoutingScript implements RoutingScript {     public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {                 String nextNode = Queue.RECEIVED_FROM_SWIFT.getNodeName();        String unroutedNode = Queue.TO_MMM_UNROUTED_INCOMING_MESSAGES.getNodeName();             MMMInwardFlowQualifierRouting routing = new MMMInwardFlowQualifierRouting(nextNode,unroutedNode);	  	routing.route(sourceMsg, router, context);          } }
