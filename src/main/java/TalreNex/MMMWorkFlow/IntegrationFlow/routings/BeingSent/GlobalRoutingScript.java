/*
 * Chooses the next routing for a message in BeingSent by reading many switchable features through
 * Globals and then settling a single destination string in stages. Non-SWIFT messages go straight
 * to RMAOutgoingDecision. SWIFT messages are split into a matching branch, an automatic-release
 * branch and a default branch. Any VerifyCheck result is then checked against transaction-type
 * exemptions, and the message may have T2 route details mapped onto it. Later blocks can force
 * VerifyCheck by external message type, release a VerifyCheck under throttling, or force
 * VerifyCheck again for an embargoed currency or destination, so the order of these final blocks
 * decides which rule wins.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings.BeingSent;

import TalreNex.com.misys.bfi.globals.Globals;

import com.misys.meridian.runtime.filter.AwaitingMatchFilter;
import com.misys.meridian.shared.ContextException;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

import java.sql.Connection;

/*******************************************************************************
 * Global Routing script for messages in BeingSent.
 * This script determines where the message will be routed to based on the
 * switchable features and properties of the message.
 *
 ******************************************************************************/

public class GlobalRoutingScript implements RoutingScript {

	public void selectRoutings(Message sourceMsg, Router router,
			ScriptContext context) throws MeridianException {

		// Each flag is later compared with "Y"; the list-style values read from OPTIONALPARAMETER2
		// are requested with "" rather than "N".
		String autoConformation = Globals.SwitchableFeatures("CSW028","CURRENTLYON", "N", context, sourceMsg);
		String autoAllMessages = Globals.SwitchableFeatures("CSW029","CURRENTLYON", "N", context, sourceMsg);
		String autoStmtMessages = Globals.SwitchableFeatures("CORE000025", "CURRENTLYON", "N", context, sourceMsg);
		// Add UDF with Tag 108 
		String generateTag108 = Globals.SwitchableFeatures("CORE000028", "CURRENTLYON", "N", context, sourceMsg);
		// Send messages to Verification
		String verifyByLoB = Globals.SwitchableFeatures("CORE000020","CURRENTLYON", "N", context, sourceMsg);
		 String tramUsed = Globals.SwitchableFeatures("CORE000007", "CURRENTLYON", "N", context, sourceMsg);
		 String automaticMatching = Globals.SwitchableFeatures("CORE000011", "CURRENTLYON", "N", context, sourceMsg);
		 // nonVerifiedLoBs and nonVerifiedTrTs are the lists passed to the line-of-business and
		 // transaction-type verification exemptions further down.
		 String nonVerifiedLoBs = Globals.SwitchableFeatures("CORE000020","OPTIONALPARAMETER2", "", context, sourceMsg);
		 String verifyByTrT = Globals.SwitchableFeatures("S23023", "CURRENTLYON", "N", context, sourceMsg);
		 String nonVerifiedTrTs = Globals.SwitchableFeatures("S23023", "OPTIONALPARAMETER2", "", context, sourceMsg);
		 // Throttling
		 String releaseAllMsg =  Globals.SwitchableFeatures("CORE000038", "CURRENTLYON", "N", context, sourceMsg);
		 // Embargo by Currency and Destination
		 String embargoByCcy  = Globals.SwitchableFeatures("CORE000039", "CURRENTLYON", "N", context, sourceMsg);
		 String embargoByDest  = Globals.SwitchableFeatures("CORE000040", "CURRENTLYON", "N", context, sourceMsg);
		String callFrom = "Swift Arrival Output Routing ";
		String systemPrefix = sourceMsg.getString("HostID");

		// routeTo stays empty unless CORE000042 is "N", and an empty value never equals "READY" in
		// the automatic-release test.
		String routeTo = "";
		// Call Global Routing if the feature OtherBackOffice is not set
		String otherBackOffice = Globals.SwitchableFeatures("CORE000042","CURRENTLYON", "N", context, sourceMsg);
		if (otherBackOffice.equals("N")) {
			// Get the DB Connection - set to null initially
			Connection iSeriesConn = null;
			try {
				//Globals.getGlobalConnection is a wrapper for obtaining the iSeries connection
				iSeriesConn = Globals.getGlobalConnection(systemPrefix,
						context);
			} catch (ContextException ce) {
				// A connection failure is only traced, and CheckRouting is still called, with
				// iSeriesConn left null.
				context.trace("Failed to connect " + ce + " - "
						+ systemPrefix);
			}

			routeTo = Globals.CheckRouting(sourceMsg.getString("HostID"),
					sourceMsg.getString("DestinationAddress"),
					sourceMsg.getString("DestinationCustomerID"),
					sourceMsg.getString("ExternalMessageType"), iSeriesConn,
					callFrom);
		}

		// Initialise the Internal Message type if not set already
		if (sourceMsg.getString("InternalMessageType") == null) {
			// Later branches call equals on InternalMessageType directly, so it is given an empty
			// value when absent.
			sourceMsg.setField("InternalMessageType", "");
		}

			if (generateTag108.equals("Y")) {
			// With CORE000028 on, B3MUR is filled from TRNO before any routing decision, whatever
			// destination follows.
			sourceMsg.setField("B3MUR", sourceMsg.getString("TRNO"));

		}

		// destination starts as an empty string, and the matching branch tests for that emptiness
		// to learn whether broker suppression has already chosen a route.
		String destination = new String();

		// check if network is SWIFT
		if (!sourceMsg.getString("Network").equals("SWIFT")) {
			// Non-SWIFT messages skip every SWIFT rule but still pass through the CORE000034 and
			// embargo checks below.
			destination = "RMAOutgoingDecision";
		} else {
			String paymentsToAwaitingMatch = Globals.SwitchableFeatures("HSH005","CURRENTLYON", "N", context, sourceMsg);
			String treasuryStpInOn = Globals.SwitchableFeatures("CORE000052","CURRENTLYON", "N", context, sourceMsg);
			String bypassVerification = Globals.SwitchableFeatures("CORE000052","OPTIONALPARAMETER1", "N", context, sourceMsg);
			String optionList = Globals.SwitchableFeatures("CORE000052","OPTIONALPARAMETER2", "N", context, sourceMsg);
			String lbbwIsOn = Globals.SwitchableFeatures("MIDCORE001","CURRENTLYON", "N", context, sourceMsg);
			String param1LOB = Globals.SwitchableFeatures("MIDCORE001","OPTIONALPARAMETER1", "N", context, sourceMsg);
			String param2DTST = Globals.SwitchableFeatures("MIDCORE001","OPTIONALPARAMETER2", "N", context, sourceMsg);
			// Payments count as matchable when HSH005 or CORE000052 is on, but MIDCORE001 being on
			// clears this and lets checkLineOfBusiness qualify the message instead; for example,
			// HSH005=Y with MIDCORE001=Y gives includePayments false.
			boolean	includePayments = "Y".equals(paymentsToAwaitingMatch) || "Y".equals(treasuryStpInOn);
			if ("Y".equals(lbbwIsOn)) {
				includePayments = false;
			}
			// Matching payments only when TRAM and automatic matching are used and the reference is not FI
			if (((AwaitingMatchFilter.checkMessageType(sourceMsg, optionList, includePayments)) 
					|| (("Y".equals(lbbwIsOn)) && AwaitingMatchFilter.checkLineOfBusiness(sourceMsg, param1LOB, param2DTST)))
					&& tramUsed.equals("Y") && automaticMatching.equals("Y")
					&& !sourceMsg.getString("TransactionReference").startsWith("FI")) {
				// Suppressing of messages having SWIFT BROKER CODE
				String suppressByBroker = Globals.SwitchableFeatures("HSH004","CURRENTLYON", "N", context, sourceMsg);
				// Broker suppression runs only inside the matching branch; when
				// suppressByBrokerCode returns true, the message skips matching and goes to
				// RMAOutgoingDecision.
				if (suppressByBroker.equalsIgnoreCase("Y")) {
					String brokerList = Globals.SwitchableFeatures("HSH004","OPTIONALPARAMETER1", "N", context, sourceMsg);
					boolean suppressMessage = Globals.suppressByBrokerCode(sourceMsg, brokerList, context);
					if (suppressMessage) {	
						context.logInfo("HSH004/5 is routing message from BeingSent to RMAOutgoingDecision TRN = {}", sourceMsg.getString("TransactionReference"));
						destination = "RMAOutgoingDecision";
					}	
				}

				// This is reached with destination still empty only when there was no suppression;
				// the checks below are taken in order and the first hit wins.
				if (destination == null || destination.length() <= 0) {
					if (Globals.verificationByLoBNotRequired(
							sourceMsg.getString("LineOfBusiness"), verifyByLoB,
							nonVerifiedLoBs)) {
						context.logInfo(
								"Verification by line of business \" {}\" on LineOfBusiness = {} not required so destination will be RMAOutgoingDecision",
								nonVerifiedLoBs, sourceMsg.getString("LineOfBusiness"));
						destination = "RMAOutgoingDecision";
					} else if (sourceMsg.getString("ExternalMessageType").equals("MT200")) {
						// MT200 and SWIFT_MTn92 messages are sent to verification even though they
						// meet the matching criteria.
						context.logInfo("MT200 being routed to Verification");
						destination = "VerifyCheck";
					} else if (sourceMsg.getString("MeridianMessageType").equals("SWIFT_MTn92")) {
						context.logInfo("MT292 being routed to Verification, TRN={}", sourceMsg.getString("TransactionReference"));
						destination = "VerifyCheck";
					} else {
						context.logInfo(
					        "Payments will be routed to AwaitingMatch "+
							"(when action is not AutoRelease) or "+
							"Verification (when action is AutoRelease):\r\n" +
							" message criteria as follows:\r\n" +
							" MessageID = {}\r\n" +
							" MeridianMessageType = {}\r\n" +
							" ExternalMessageType = {}\r\n" +
							" InternalMessageType = {}\r\n" +
							" HostReference = {}\r\n" +
							" TRNO = {}\r\n" +
							" TransactionReference = {}\r\n" +
							" Action = {}",
							sourceMsg.getDouble("MessageID"),
							sourceMsg.getString("MeridianMessageType"),
							sourceMsg.getString("ExternalMessageType"),
							sourceMsg.getString("InternalMessageType"),
							sourceMsg.getString("HostReference"),
							sourceMsg.getString("TRNO"),
							sourceMsg.getString("TransactionReference"),
					        sourceMsg.getAction());
						
						// For example, action AwaitMatch gives AwaitingMatch, while AutoRelease
						// gives VerifyCheck, which the next test may turn into SwiftDecision.
						if (!"AutoRelease".equals(sourceMsg.getAction())) {
							destination = "AwaitingMatch";
						} else {
							destination = "VerifyCheck";
						}
						// With CORE000052 on and its OPTIONALPARAMETER1 set to Y, VerifyCheck
						// becomes SwiftDecision, so the later VerifyCheck handling does not apply
						// to it.
						if ("Y".equals(treasuryStpInOn) && "Y".equals(bypassVerification)
								&& destination.equals("VerifyCheck")) {
							destination = "SwiftDecision";
						}
					}
				} //if destination not set
				
			} else if ((sourceMsg.getString("InternalMessageType")
					.equals("C") && autoConformation.equals("Y"))
					|| routeTo.equals("READY")
					|| (sourceMsg.getString("InternalMessageType").equals("S") && autoStmtMessages
							.equals("Y"))
					|| (sourceMsg.getString("InternalMessageType").equals("I")
							&& autoStmtMessages
									.equals("Y") && sourceMsg
									.getString("ExternalMessageType").equals(
											"MT535"))
					|| (sourceMsg.getString("InternalMessageType").equals("I")
							&& autoStmtMessages
									.equals("Y") && sourceMsg
									.getString("ExternalMessageType").equals(
											"MT536")) || autoAllMessages.equals("Y")) {
				String action = sourceMsg.getAction();
				// Multiple Message Status hold
				if (sourceMsg.getString("MultipleMessageStatus").equals("P")) {
					// This branch is reached for confirmations under CSW028, for statements or
					// MT535/MT536 under CORE000025, when CheckRouting returns READY, or for any
					// message under CSW029; a MultipleMessageStatus of "P" holds the message
					// instead of releasing it.
					destination = "MultipleHold";
				} else {
					destination = "RMAOutgoingDecision";
				}
			
			} else {
				// Default branch for SWIFT messages that neither match nor qualify for automatic
				// release: an explicit AwaitMatch action still reaches AwaitingMatch when TRAM and
				// automatic matching are both on.
				String action = sourceMsg.getAction();		
				if (tramUsed.equals("Y") && automaticMatching.equals("Y")
						&& action.equals("AwaitMatch")) {
					destination = "AwaitingMatch";
				}else if (Globals.verificationByLoBNotRequired( sourceMsg.getString("LineOfBusiness") , verifyByLoB , nonVerifiedLoBs)
						|| ( action.equals("AutoRelease") && tramUsed.equals("Y") && automaticMatching.equals("Y"))) {  
					// A line of business exempt from verification, or an AutoRelease action under
					// TRAM and automatic matching, releases the message without verification.
					destination = "RMAOutgoingDecision";
				} else {
					destination = "VerifyCheck";
				}
			}
		}
		
      //verificationByTrTNotRequired 
        if (destination.equals("VerifyCheck")) {
		
			boolean verificationRequired ;		
			// A VerifyCheck result from any branch drops to RMAOutgoingDecision when the
			// transaction type is exempt under S23023.
			verificationRequired = !Globals.verificationByTrTNotRequired( sourceMsg.getString("TransactionType") , verifyByTrT , nonVerifiedTrTs);
			
			if (!verificationRequired) {
				destination = "RMAOutgoingDecision";
			} else {

				// Before the Payment Goes to Verification, Check and Populate the
				// T2 route details, if required.
				boolean validT2Route = Globals.checkT2Route(sourceMsg, context);

				// T2 route mapping happens only on this path, only when checkT2Route reports a
				// valid route, and only for MT103 or MT202.
				if (validT2Route) {

					if (sourceMsg.getString("ExternalMessageType").equals("MT103")) {
						Globals.mapT2RouteMT103(context, sourceMsg);
					}

					if (sourceMsg.getString("ExternalMessageType").equals("MT202")) {
						Globals.mapT2RouteMT202(context, sourceMsg);
					}
				}
				
				destination = "VerifyCheck";
			}
        }		
        	//sending particular types of message to verification only if it is enabled
			String strVerificationUsed = Globals.SwitchableFeatures("CORE000034","CURRENTLYON","N",context, sourceMsg ); //is verification by ExternalMessageType enabled?

			// This check runs after the exemptions, so a listed message type is forced to
			// VerifyCheck even if it was bound for RMAOutgoingDecision, AwaitingMatch,
			// MultipleHold or SwiftDecision.
			if (strVerificationUsed.equals("Y")) {  //yes? Then check where the message goes         	
				String strMessagesToVerify = Globals.SwitchableFeatures("CORE000034","OPTIONALPARAMETER1","",context, sourceMsg );
				// indexOf is a substring test on the configured list: "MT103" matches a list of
				// "MT103,MT202", and any type contained in a longer entry also matches.
				if(strMessagesToVerify != null && strMessagesToVerify.indexOf(sourceMsg.getString("ExternalMessageType")) > -1 ) {
					context.logInfo("The {} message for {} has been sent to Verification.", sourceMsg.getString("ExternalMessageType"), sourceMsg.getString("TRNO"));
					destination = "VerifyCheck";
				}
			}     
			// Throttling
			if (destination.equals("VerifyCheck") && releaseAllMsg.equals("Y")) {
				destination = "RMAOutgoingDecision";	
			}
			// Embargoed currency or destination sends the message to verification
    		String embargoCcy = "false";
    		// The embargo results are the strings "true" and "false", and each stays "false" when
    		// its feature is off.
    		String embargoDest = "false";
            //Embargo by currency check
            if(destination.equals("RMAOutgoingDecision") && 
    			(sourceMsg.getString("ExternalMessageType").startsWith("MT1") || sourceMsg.getString("ExternalMessageType").startsWith("MT2") )) {
                // Embargo checks apply only to MT1xx and MT2xx messages bound for
                // RMAOutgoingDecision, so they can send a throttled message back to VerifyCheck.
                if (embargoByCcy != null && embargoByCcy.equals("Y")) {
                   	String ccyEmbargo = Globals.SwitchableFeatures("CORE000039","OPTIONALPARAMETER1","",context, sourceMsg );
                   	String ccyCode = sourceMsg.getString("CurrencyCode");
                   	// This is also a substring match; for example, currency EUR is embargoed when
                   	// the CORE000039 list is "USD,EUR".
                   	if (ccyCode != null && ccyEmbargo.indexOf(ccyCode) >= 0){
    					embargoCcy = "true";
    				} else {
    					embargoCcy = "false";
    				}             		
            	}

    			//Embargo by Destination check
                if (embargoByDest != null && embargoByDest.equals("Y")) {
                    String destEmbargo = Globals.SwitchableFeatures("CORE000040","OPTIONALPARAMETER1","",context, sourceMsg );
                    String destAddress = sourceMsg.getString("DestinationAddress");
                    // DestinationAddress is tested the same way, by substring, against the
                    // CORE000040 list.
                    if (destAddress != null && destEmbargo.indexOf(destAddress) >= 0){
    					embargoDest = "true";
    				} else {
    					embargoDest = "false";
    				}                        
                }    
                // Either embargo hit forces VerifyCheck, and this is the last change to
                // destination before routing.
                if ((embargoDest.equals("true"))||(embargoCcy.equals("true"))){                      
						destination = "VerifyCheck"; 
                }
            }		
	
		// A single routeTo call is made, with whatever destination survived every override above.
		router.routeTo(destination);
	}

}
