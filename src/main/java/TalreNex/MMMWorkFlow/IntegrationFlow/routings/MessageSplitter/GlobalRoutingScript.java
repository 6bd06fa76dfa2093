/*
 * Hands the routing decision to a MessageSplitterRouting bean from the application context,
 * passing along the message, router and script context, so the rules live in that bean.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MessageSplitter;

import com.misys.meridian.messagemanager.config.AppContextManager;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.mpm.routing.impl.talrenex.MessageSplitterRouting;

public class GlobalRoutingScript implements RoutingScript {

	@Override
	public void selectRoutings(Message sourceMsg, Router router,
			ScriptContext scriptContext) throws MeridianException {
		// The bean is fetched anew on every call, not cached in a field.
		final MessageSplitterRouting messageSplitterRouting = AppContextManager.getBean(MessageSplitterRouting.class);
		messageSplitterRouting.route(sourceMsg, router, scriptContext);
	}

}
