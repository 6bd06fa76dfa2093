package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SWIFT_FIN_IN;

import com.misys.meridian.mpm.framework.constant.impl.Queue;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.meridian.util.Fields;

/**
 * This class is a global routing script that sets the host reference and
 * host ID of the message and routes it to the outward flow qualifier.
 *
 */
public class GlobalRoutingScript implements RoutingScript
{
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context)
		throws MeridianException
	{
		// The host reference is copied from the B3MUR field and the host ID is fixed to MM before
		// the single outward flow qualifier route.
		sourceMsg.setField(Fields.HOSTREFERNCE.getName() , sourceMsg.getString("B3MUR"));
		sourceMsg.setField(Fields.HOSTID.getName(), "MM");
		router.routeTo(Queue.MMM_OUTWARD_FLOW_QUALIFIER.getNodeName());
	}
}
