package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SWIFT_XML;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

/**
 * A global routing script is called first to indicate which transition
 * to choose. With a named routing, the name of the required transition
 * is explicitly specified.
 * <p>
 * This routing script selects no routing.
 * 
 */
public class SWIFTMessages_PaymentManagerWorkFlow_SWIFT_SWIFT_MT205_RoutingScript implements RoutingScript
{
	/**
	 * The body is empty, so this script adds no transition for MT205 messages and leaves every
	 * field of the message unchanged.
	 */
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context)
			throws MeridianException
	{
	}
}
