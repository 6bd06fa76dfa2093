package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SentToSEPA;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

/**
 * This routing script routes SEPA return, reject and cancel actions.
 * 
 * Messages with any other action are not routed.
 *
 */

@SuppressWarnings("PMD.SignatureDeclareThrowsException")
public class GlobalRoutingScript implements RoutingScript {

	@Override
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {

		String action = sourceMsg.getAction();

		// Putting the constant first means a null action is not dereferenced. A null action and
		// any other action add no routing.
		if("SEPA_RETURN".equals(action)) {

			router.routeTo("SEPAReturned");

		} else if ("SEPA_REJECT".equals(action)){

			router.routeTo("SEPARejected");

		} else if ("SEPA_CANCEL".equals(action)) {

			router.routeTo("SEPACancelled");
		}


	}
}
