/*
 * Routes a split message after validation. With a ValidationStatus of V, an MT102 goes to
 * MMM_MT102Splitter and an MT103 goes to MMM_SplitRelease. Any other status goes to
 * MMM_InvalidSplitMessages.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_SplitValidation;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

public class GlobalRoutingScript implements RoutingScript  {

    public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {
       	
    	String source_ValidationStatus = sourceMsg.getString("ValidationStatus");
    	// The status and the action are only traced. The action plays no part in the routing
    	// decision below.
    	context.trace("SwiftValidation: ValidationStatus = " +  source_ValidationStatus);
    	String action = sourceMsg.getAction(); 
    	context.trace("SwiftValidation: Action on Validation = " +  action);
                
    	
        	 // The null check sends a message that has no status to the invalid branch instead of
        	 // throwing. A valid message with any other name matches neither inner branch and is
        	 // not routed.
        	 if(source_ValidationStatus != null && source_ValidationStatus.equals("V")){
        		 if(sourceMsg.getMessageName().equals("SWIFT_MT102")){
        		 	router.routeTo("MMM_MT102Splitter");
        		 }else if(sourceMsg.getMessageName().equals("SWIFT_MT103")){
        		 	router.routeTo("MMM_SplitRelease");
        		 }
        	 } else {
        		 	router.routeTo("MMM_InvalidSplitMessages");
        	 }
         
    }
}
