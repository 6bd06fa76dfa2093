/*
 * Routes a split message by its Direction field: O goes to BeingSent and any other value goes to
 * MMM_InwardFlowQualifier.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_SplitRelease;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript  {

    public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {
        
        	// The match is exact and case-sensitive, so a lowercase o takes the inward path.
        	if((sourceMsg.getString("Direction")).equals("O")){
        		router.routeTo("BeingSent");	
        	}else {
        		router.routeTo("MMM_InwardFlowQualifier");
        	}

    }
}
