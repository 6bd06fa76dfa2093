package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SWIFT_FIN_IN_QUEUE;

import com.misys.meridian.mpm.framework.constant.impl.Queue;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.meridian.util.Fields;

/**
 * A global routing script is called first to indicate which transition
 * to choose. With a named routing, the name of the required transition
 * is explicitly specified.
 * <p>
 * This class is a global routing script that sets the host reference and
 * host ID of the message and routes it to the outward flow qualifier.
 * 
 */
public class GlobalRoutingScript implements RoutingScript
{
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context)
		throws MeridianException
	{
		// These are the same steps as the SWIFT_FIN_IN script. The host reference comes from B3MUR
		// and the host ID is set to MM, both before the message is routed.
		sourceMsg.setField(Fields.HOSTREFERNCE.getName() , sourceMsg.getString("B3MUR"));
		sourceMsg.setField(Fields.HOSTID.getName(), "MM");

		
		router.routeTo(Queue.MMM_OUTWARD_FLOW_QUALIFIER.getNodeName());
	}
}
