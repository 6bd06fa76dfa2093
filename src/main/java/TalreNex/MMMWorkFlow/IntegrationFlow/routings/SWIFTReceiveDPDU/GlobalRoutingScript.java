package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SWIFTReceiveDPDU;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

/**
 * This class is a sample global routing script that selects the routings for a DPDU Message.
 *
 */
public class GlobalRoutingScript implements RoutingScript
{
	public void selectRoutings( final Message sourceMsg, final Router router, final ScriptContext context )
		throws MeridianException
	{
        // The host ID is set before routing, so every DPDU message reaches the ReceivedFromSwift
        // transition already marked as MPM.
        sourceMsg.setField( "HostID", "MPM" );

		router.routeTo( "ReceivedFromSwift" );
	}
}
