/*
 * Picks one destination from the message action and may add a second route. QUEUED goes to
 * QueuedForMQTx, INTERNAL goes to LogicallyAcked, and any other action goes to MMM_OutgoingToCSM.
 * NostroRecon is added only when the Reconcile field is Y, feature CORE000041 reads Y and
 * EQNCORE001 does not.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_Transmitting;

import TalreNex.com.misys.bfi.globals.Globals;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript  {

    public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {
        // The CORE000041 switch is read for every message, even those that never reach the
        // reconcile check.
        String nostroRecon = Globals.SwitchableFeatures("CORE000041", "CURRENTLYON", "N", context, sourceMsg);
        String reconFlag = sourceMsg.getString("Reconcile");
        String destination = new String(); 
        
        String actionType = sourceMsg.getAction();
        // The action comparisons are exact and case-sensitive. A lowercase queued goes to
        // MMM_OutgoingToCSM.
        if (actionType.equals("QUEUED")){
        	destination = "QueuedForMQTx";
        } else if (actionType.equals("INTERNAL")) {
        	destination = "LogicallyAcked";
        } else {
        	destination = "MMM_OutgoingToCSM";
        }
        // The primary route is always set before the reconcile check, so a reconciled message gets
        // two routeTo calls.
        router.routeTo(destination);
        
        // The EQNCORE001 switch is looked up only inside this branch, so only messages marked for
        // reconciliation pay for that lookup.
        if(reconFlag != null && reconFlag.equals("Y")){
        	String backOfficeIsEquation = Globals.SwitchableFeatures("EQNCORE001","CURRENTLYON", "N", context, sourceMsg);
        	if(nostroRecon.equals("Y") && !backOfficeIsEquation.equals("Y")){
        		router.routeTo("NostroRecon");
        	}
        }
    }
}
