/*
 * Picks the outbound destination of a message by reading switchable features through Globals in a
 * fixed order. Test mode may first rewrite the destination address, and the TRAM check may add a
 * TRAMMBX route alongside the final one. Broker suppression can end the script early at
 * NotSentToSwift. Otherwise T2 mapping edits the message, the network and hold rules set a
 * destination, and the nostro check may replace it before the closing route.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.SwiftDecision;

import TalreNex.com.misys.bfi.globals.Globals;

import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

@SuppressWarnings("PMD.SignatureDeclareThrowsException")
public class GlobalRoutingScript implements RoutingScript {

	/**
	 * The main routing method.
	 *
	 * @param sourceMsg
	 *            - the message to routed
	 * @param router
	 *            - the router, allows routing to different workflow points
	 * @param context
	 *            - the script context
	 * @throws MeridianException
	 *             if there is a problem routing the message
	 */

	@Override
	public void selectRoutings(Message sourceMsg, Router router, ScriptContext context) throws MeridianException {

		String destination = null;

		// Test Message routing to a test BIC if feature TestMode is ON - START

		String testMode = Globals.SwitchableFeatures("TestMode", "CURRENTLYON", "N", context, sourceMsg);

		if (testMode.equals("Y")) {

			// If this parameter comes back null or empty, the fixed fallback address is used;
			// otherwise the configured address is trimmed of surrounding spaces.
			String messagesToTest = Globals.SwitchableFeatures("TestMode", "OPTIONALPARAMETER1", "TESTMODEXXX", context, sourceMsg);

			if (messagesToTest == null || messagesToTest.equals("")) {

				sourceMsg.setField("DestinationAddress", "TESTMODEXXX");

			} else {

				sourceMsg.setField("DestinationAddress", messagesToTest.trim());
			}
		}
		// Test Message routing to a test BIC - END

		context.getLookup("TRAMSystemIdentifier");

		String TRAMUsed = Globals.SwitchableFeatures("CORE000007", "CURRENTLYON", "N", context, sourceMsg);
		String MessagesToMatch = Globals.SwitchableFeatures("CORE000007", "OPTIONALPARAMETER1", "", context, sourceMsg);

		// Any route added here is in addition to the destination routed at the end, since the
		// script does not return after it.
		if (TRAMUsed.equals("Y")) {

			// Types in this first list and in the second list always go to TRAMMBX; other types do
			// so only when they appear in the feature parameter.
			if (!sourceMsg.getString("ExternalMessageType").equals("MT300") && !sourceMsg.getString("ExternalMessageType").equals("MT320")
					&& !sourceMsg.getString("ExternalMessageType").equals("MT321") && !sourceMsg.getString("ExternalMessageType").equals("MT322")
					&& !sourceMsg.getString("ExternalMessageType").equals("MT330") && !sourceMsg.getString("ExternalMessageType").equals("MT350")
					&& !sourceMsg.getString("ExternalMessageType").equals("MT392")) {
				if (!sourceMsg.getString("ExternalMessageType").equals("MT340") && !sourceMsg.getString("ExternalMessageType").equals("MT305")
						&& !sourceMsg.getString("ExternalMessageType").equals("MT306") && !sourceMsg.getString("ExternalMessageType").equals("MT341")) {

					if (MessagesToMatch != null && !MessagesToMatch.equals("")) {

						// This is a substring test: with a parameter of "MT103,MT202" and type
						// MT202, indexOf returns 6 and the message is routed.
						if (MessagesToMatch.indexOf(sourceMsg.getString("ExternalMessageType")) > -1) {
							router.routeTo("TRAMMBX");
						}
					}

				} else {
					router.routeTo("TRAMMBX");
				}
			} else {
				router.routeTo("TRAMMBX");
			}
		} 

		// Check to see if we should suppress by broker code
		String suppressByBroker = Globals.SwitchableFeatures("HSH004", "CURRENTLYON", "N", context, sourceMsg);
		// Unlike most flags here, this one is compared ignoring case, so "y" also enables it.
		if (suppressByBroker.equalsIgnoreCase("Y")) {

			String brokerList = Globals.SwitchableFeatures("HSH004", "OPTIONALPARAMETER1", "N", context, sourceMsg);
			boolean suppressMessage = Globals.suppressByBrokerCode(sourceMsg, brokerList, context);

			// Suppression routes only to NotSentToSwift and returns, so T2 mapping, the network
			// rules and the nostro check are skipped; a TRAMMBX route added above still stands.
			if (suppressMessage) {
				destination = "NotSentToSwift";
				System.out.println("HSH004 is suppressing this message with TRN=" + sourceMsg.getString("TransactionReference"));
				router.routeTo(destination);
				return;
			} else {
				System.out.println("HSH004 not suppressing by broker at node SwiftDecision TRN=" + sourceMsg.getString("TransactionReference"));
			}
		}
		// End suppress by broker code

		// Begin T2 Route changes
		boolean validT2Route = Globals.checkT2Route(sourceMsg, context);

		// T2 mapping changes the message before the network is read below, and only MT103 and
		// MT202 have a mapping.
		if (validT2Route) {

			if (sourceMsg.getString("ExternalMessageType").equals("MT103")) {
				Globals.mapT2RouteMT103(context, sourceMsg);
			}

			if (sourceMsg.getString("ExternalMessageType").equals("MT202")) {
				Globals.mapT2RouteMT202(context, sourceMsg);
			}
		}
		// End T2 Route changes


		if (sourceMsg.getString("Network").equals("SWIFT")) {

			String source_AuthoriserID = sourceMsg.getString("AuthoriserID");
			String source_TransactionType = sourceMsg.getString("TransactionType");

			// A hold needs all three: FGE106 on, a non-blank authoriser ID, and a deal type that
			// Globals says requires verification.
			String FGE106 = Globals.SwitchableFeatures("FGE106", "CURRENTLYON", "N", context, sourceMsg);

			// Hold authorised deals whose type requires verification

			if ((FGE106.equals("Y")) && ((source_AuthoriserID != null) && (source_AuthoriserID.trim().length() > 0))
					&& (Globals.dealTypeRequiresVerification(source_TransactionType))) {

				destination = "FXMMHold";
			} else {

				// This Globals method takes the message before the context, unlike
				// SwitchableFeatures.
				String useWarehouse = Globals.getSwitchableFeatures("CORE000071", "CURRENTLYON", "N",sourceMsg,context);
						
				if (useWarehouse != null && useWarehouse.equalsIgnoreCase("Y")) {
					
					destination = "MPM_ValidateCSM";
					
				}
				else {
					
				destination = "MMM_WLC_Decision";
				}
				
			}

		} else {
			destination = "NotSentToSwift";
		}

		//Nostro Recon Start
		
		String nostroRecon = Globals.SwitchableFeatures("CORE000041", "CURRENTLYON", "N", context, sourceMsg);

	
		
		String reconFlag = sourceMsg.getString("Reconcile");

		String backOfficeIsEquation = Globals.SwitchableFeatures("EQNCORE001","CURRENTLYON", "N", context,sourceMsg);

			// Reconciliation applies only when the Equation back office flag is on, the Reconcile
			// field is exactly Y and CORE000041 is on. It then replaces whatever destination was
			// chosen above, including FXMMHold and NotSentToSwift.
			if (backOfficeIsEquation.equals("Y")) {

				if (reconFlag != null && reconFlag.equals("Y")){
					
					if(nostroRecon.equals("Y")) {

						destination = "SentForNostroRecon";
					}
				}
			
		}
			

		//Nostro Recon End

		
		router.routeTo(destination);
		
	}
}
