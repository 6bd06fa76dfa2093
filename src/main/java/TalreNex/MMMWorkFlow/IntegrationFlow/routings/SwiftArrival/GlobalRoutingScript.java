package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SwiftArrival;

import com.misys.meridian.messagemanager.config.AppContextManager;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.mpm.routing.impl.talrenex.SwiftArrivalRouting;

@SuppressWarnings("PMD.SignatureDeclareThrowsException")
public class GlobalRoutingScript implements RoutingScript {

	/**
	 * The main routing method, delegates to the SwiftArrivalRouting bean.
	 * 
	 * @param sourceMsg
	 *            - the message to routed
	 * @param router
	 *            - the router, allows routing to different workflow points
	 * @param context
	 *            - the script context
	 * @throws MeridianException
	 *             if there is a problem routing the message
	 */

	@Override
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {
		// The bean is fetched on every call. All routing decisions live in SwiftArrivalRouting,
		// and this script adds no routing of its own.
		final SwiftArrivalRouting routing = AppContextManager.getBean(SwiftArrivalRouting.class);
		routing.route(sourceMsg, router, context);
	}

}
