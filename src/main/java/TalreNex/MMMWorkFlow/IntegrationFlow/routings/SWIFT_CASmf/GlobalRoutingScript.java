package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SWIFT_CASmf;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

/**
 * This class is a sample global routing script that selects the routings for a CAS message.
 *
 */
public class GlobalRoutingScript implements RoutingScript
{
	/**
	 * Every CAS message takes the Deleted transition, and no field of the message is read or
	 * changed.
	 */
	public void selectRoutings( final Message sourceMsg, final Router router, final ScriptContext context )
		throws MeridianException
	{
		router.routeTo( "Deleted" );
	}
}
