/*
 * Hands each message to MMMWLCRouting with three node names read from Queue constants: the
 * incoming-from-MMM-to-director node, the compliance hold node and the compliance send node.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_IncWLC_Decision;

import com.misys.meridian.mpm.framework.constant.impl.Queue;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.mpm.routing.impl.wlc.MMMWLCRouting;

public class GlobalRoutingScript implements RoutingScript 
{     
    public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException 
    {                
      	// The arguments are positional, so reordering them would change which node each routing
      	// outcome leads to.
      	MMMWLCRouting routing = new MMMWLCRouting( Queue.INCOMING_FROM_MMM_TO_DIRECTOR.getNodeName(), Queue.MMM_COMPLIANCE_HOLD.getNodeName(), Queue.MMM_COMPLIANCE_SEND.getNodeName());        
      	routing.route(sourceMsg, router, context);        
    } 
}
