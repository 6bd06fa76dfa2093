/*
 * Sets an authorisation-level action on the message from its Amount field, then hands it to
 * AuthorisationCheckRouting along with the five MMM_Authorise step names and Verified as the next
 * node. The action is written before route is called, so the message already carries it when the
 * routing receives it.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.MMM_AuthoriseCheck;

import com.misys.meridian.runtime.message.MessageImpl;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.meridian.userapi.XmlMessage;
import com.misys.mpm.routing.impl.AuthorisationCheckRouting;

public class GlobalRoutingScript implements RoutingScript {

	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {

		XmlMessage xmlSourceMsg = (XmlMessage) sourceMsg;

		String authoriseNode1 = "MMM_Authorise1";
		String authoriseNode2 = "MMM_Authorise2";
		String authoriseNode3 = "MMM_Authorise3";
		String authoriseNode4 = "MMM_Authorise4";
		String authoriseNode5 = "MMM_Authorise5";

		String nextNode = "Verified";

		// Handling Large Amount: set the required authorisation level from the amount.
		double sourceAmount = sourceMsg.getDouble("Amount");

		// Each check is a strict greater-than: 60,000,000 passes 50,000,000 but not 75,000,000, so
		// it gets 4 eyes, while 30,000,000 or less sets no action and keeps whatever action the
		// message had. Above 500,000,000 both branches give 10 eyes, and from just above
		// 100,000,000 up to 500,000,000 both give 8 eyes.
		if (sourceAmount > 100000000) {
			if (sourceAmount > 750000000) {
				((MessageImpl) sourceMsg).setAction("REQUIRES_10_EYES_AUTHORISATION");
			} else if (sourceAmount > 500000000) {
				((MessageImpl) sourceMsg).setAction("REQUIRES_10_EYES_AUTHORISATION");
			} else if (sourceAmount > 250000000) {
				((MessageImpl) sourceMsg).setAction("REQUIRES_8_EYES_AUTHORISATION");
			} else {
				((MessageImpl) sourceMsg).setAction("REQUIRES_8_EYES_AUTHORISATION");
			}
		} else if (sourceAmount > 75000000) {
			((MessageImpl) sourceMsg).setAction("REQUIRES_6_EYES_AUTHORISATION");
		} else if (sourceAmount > 50000000) {
			((MessageImpl) sourceMsg).setAction("REQUIRES_4_EYES_AUTHORISATION");
		} else if (sourceAmount > 30000000) {
			((MessageImpl) sourceMsg).setAction("REQUIRES_2_EYES_AUTHORISATION");
		}

		AuthorisationCheckRouting routing = new AuthorisationCheckRouting(authoriseNode1, authoriseNode2, authoriseNode3, authoriseNode4, authoriseNode5, nextNode);

		routing.route(sourceMsg, router, context);

	}

}
