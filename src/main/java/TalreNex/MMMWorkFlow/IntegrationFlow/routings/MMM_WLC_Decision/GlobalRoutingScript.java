/*
 * Passes each message to MMMWLCRouting, built with three fixed node names: SwiftTransmit,
 * MMM_ComplianceHold and MMM_ComplianceSend. The choice among those nodes is made inside that
 * class.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_WLC_Decision;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.mpm.routing.impl.wlc.MMMWLCRouting;

/**
 * Routing script for {@code MMM_WLC_Decision} sockets.
 */

public class GlobalRoutingScript implements RoutingScript {

    @Override
    public void selectRoutings(final Message sourceMsg, final Router router, final ScriptContext context) throws MeridianException {

        // These names are literal strings, not Queue constants, so a renamed node must be changed
        // here by hand.
        final MMMWLCRouting routing = new MMMWLCRouting("SwiftTransmit", "MMM_ComplianceHold", "MMM_ComplianceSend");
        routing.route(sourceMsg, router, context);
    }
}
