/*
 * Runs one parameterized test over a table of routing rules. For each row it switches on the
 * listed features, builds the message from the name, action and field cells, and routes it once
 * through the named node. It then compares the routings taken, plus a discard marker, with the
 * expected list before checking fields the script left on the message. The private split helper
 * turns every optional cell into a possibly empty list, so the loops and the comparison need no
 * null checks.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.misys.meridian.runtime.message.MessageImpl;
import com.misys.meridian.userapi.Router;

import host.ScriptTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The one-line rules of the routing scripts, a row each: the node, the message name (SWIFT_MT103
 * when blank), the action (and #parameter), its fields, the features on for host MM (name, then
 * :parameters), the routings expected (discard, or blank for none) and the fields after (* for any).
 */
class RoutingRulesTest extends ScriptTest {

	/**
	 * The display name shows node, action, fields and features for each case. The '|' delimiter
	 * lets cells hold commas, CsvSource trims every cell, and a blank cell reaches the method as
	 * null. Rows fall into three groups: rules keyed on the action; nodes that always route the
	 * same way, discard, or route nowhere; and nodes that pass through the routing library.
	 * Amounts there show the thresholds exactly: 100000000 at VerifyCheck goes to
	 * MMM_AuthoriseCheck, while 100000001 goes to Verification.
	 */
	@ParameterizedTest(name = "{0} {2} {3} {4}")
	@CsvSource(delimiter = '|', value = {
			// routing on the action
			"AwaitingDeviceAllocation | | Delete | | | MMM_BeingDeleted |",
			"AwaitingDeviceAllocation | | Send | | | RMAOutgoingDecision |",
			"RMAInvalidOut | | Delete | | | MMM_BeingDeleted |",
			"RMAInvalidOut | | Repair | | | RMAOutgoingDecision |",
			"SEPAInvalid | | Delete | | | MMM_BeingDeleted |",
			"SEPAInvalid | | Repair | | | SwiftArrival |",
			"MMM_SWIFTRepair | | DELETE | | | Deleted |",
			"MMM_SWIFTRepair | | Repair | | | SwiftArrival |",
			"MultipleHold | | Delete | | | MMM_BeingDeleted |",
			"MultipleHold | | RouteIndividual | MultipleMessageStatus=P | | RMAOutgoingDecision | MultipleMessageStatus=I",
			"AwaitingMatch | | Delete | HostID=MM | CORE000052:Y | MMM_BeingDeleted |",
			"AwaitingMatch | | Match | HostID=MM | CORE000052:Y | RMAOutgoingDecision |",
			"AwaitingMatch | | Match | HostID=MM | CORE000052:N | VerifyCheck |",
			"CheckCover | | ToCoverHold | | | CoverHold |",
			"CheckCover | | | | | BeingSent |",
			"IncomingSWIFTDecision | | SendToEquation | | | SendingToEquation |",
			"IncomingSWIFTDecision | | Other | | | SendingToMidas |",
			"NotBeingSent | | Incomplete | | | Incomplete |",
			"NotBeingSent | | | | | Deleted |",
			"LogicallyAcked | | DEL | | | MTDelivered |",
			"LogicallyAcked | | NDEL | | | MTNotDelivered |",
			"MXLogicallyAcked | | DEL | | | MXDelivered |",
			"MXLogicallyAcked | | NDEL | | | MXNotDelivered |",
			"MXTransmitted | | ACKED | | | MXLogicallyAcked |",
			"MXTransmitted | | NACKED | | | MXNegativelyAcked |",
			"Transmitted | | ACKED | | | LogicallyAcked |",
			"Transmitted | | NACKED | | | NegativelyAcked |",
			"Transmitted | | | | | NegativelyAcked |",
			"Verification | | Delete | | | MMM_BeingDeleted |",
			"Verification | | Verify | | | MMM_AuthoriseCheck |",
			"Verification | | Other | | | Verified |",
			"MXQueuedForMQTX | | PAN | | | MXTransmitted |",
			"MXQueuedForMQTX | | ACKED | | | MXLogicallyAcked |",
			"MXQueuedForMQTX | | NACKED | | | MXNegativelyAcked |",
			"MXQueuedForMQTX | | DEL | | | MXDelivered |",
			"MXQueuedForMQTX | | NDEL | | | MXNotDelivered |",
			"MXQueuedForMQTX | | Other | | | MXRejected |",
			"QueuedForMQTx | | PAN | | | OutgoingToCSM |",
			"QueuedForMQTx | | ACKED | | | LogicallyAcked |",
			"QueuedForMQTx | | NACKED | | | NegativelyAcked |",
			"QueuedForMQTx | | DEL | | | Rejected |",
			"NegativelyAcked | | ACKED | | | LogicallyAcked |",
			"NegativelyAcked | | NACKED | | | discard |",
			"LAUVerificationFailed | | Release | ReturnQueue=BeingSent;ErrorDetails=bad | | BeingSent | ErrorDetails=;ValidationStatus=V",
			"LAUVerificationFailed | | LAUVerificationFailed | Direction=O | | LAUVerificationFailed |",
			"LAUVerificationFailed | | Other | Direction=I | | NotSentToBackOffice |",
			"LAUVerificationFailed | | Other | Direction=O | | Deleted |",
			"MTCASHHold | | Delete | | | MTCASHDeleted |",
			"MTCASHHold | | Release | | | MultiCash MTCASHTransmitted |",
			"SICHold | | Release SIC Message | | | SICViaMidas SICTransmitted | NetworkExchangeTime=*;NetworkDevice=DataSphere",
			"SICHold | | Delete | | | SICDeleted |",
			"PendingAnswer | | ANSWER_SUCCESS | | | ProcessedSEPA |",
			"PendingAnswer | | Other | | | |",
			"ProcessedSEPA | | MOVE_TO_PENDINGANSWER | | | PendingAnswer |",
			"ProcessedSEPA | | Other | | | |",
			"SentToSEPA | | SEPA_RETURN | | | SEPAReturned |",
			"SentToSEPA | | SEPA_REJECT | | | SEPARejected |",
			"SentToSEPA | | SEPA_CANCEL | | | SEPACancelled |",
			"SentToSEPA | | Other | | | |",
			"SentToEquation | | Resend | HostID=MM | EQNCORE002 | ResendingToEquation |",
			"SentToEquation | | Resend | HostID=MM | | ResendingToEquation EquationIncoming |",
			"SentToEquation | | Other | HostID=MM | | |",
			"SentToMidas | | Resend | | | ResentToMidas MidasIncoming |",
			"SentToMidas | | Other | | | |",
			"SentToMidas | | | | | |",
			"SentToTI | | Resend | | | TI_Incoming ResentToTI |",
			"SentToTI | | Other | | | discard |",
			"SentToTI | | | | | discard |",
			"SentToLocalClearing | | Accepted | | | LogicallyAcked |",
			"SentToLocalClearing | | Rejected | | | Rejected |",
			"SentToLocalClearing | | | | | LocalClearingDecision |",
			"Verified | | | MultipleMessageStatus=P | | MultipleHold |",
			"Verified | | | MultipleMessageStatus=N | | RMAOutgoingDecision |",
			"MMM_SplitRelease | | | Direction=O | | BeingSent |",
			"MMM_SplitRelease | | | Direction=I | | MMM_InwardFlowQualifier |",
			"MMM_SplitValidation | SWIFT_MT102 | | ValidationStatus=V | | MMM_MT102Splitter |",
			"MMM_SplitValidation | SWIFT_MT103 | | ValidationStatus=V | | MMM_SplitRelease |",
			"MMM_SplitValidation | SWIFT_MT103 | | ValidationStatus=E | | MMM_InvalidSplitMessages |",
			"MMM_MT102Splitter | SWIFT_MT102 | | | | MMM_SplitMT102 |",
			"MMM_MT102Splitter | SWIFT_MT103 | | | | MMM_SplitValidation |",
			"IncomingEntryToMMM | | SplitMultiple | ExternalMessageType=MT102 | | MMM_SplitValidation MMM_InwardFlowQualifier |",
			"IncomingEntryToMMM | | | ExternalMessageType=MT102 | | MMM_InwardFlowQualifier |",
			"FXMMHold | | Approve#1 3 | HostID=MM | | FXMMHold |",
			"FXMMHold | | Approve#3 3 | HostID=MM | | ComplianceDecision |",
			"FXMMHold | | Approve#3 3 | HostID=MM | CORE000071 | MPM_ValidateCSM |",
			"FXMMHold | | Release FX/MM Messages | HostID=MM | | ComplianceDecision |",
			"FXMMHold | | Delete | HostID=MM | | MMM_BeingDeleted |",
			"MMM_Transmitting | | QUEUED | HostID=MM | | QueuedForMQTx |",
			"MMM_Transmitting | | INTERNAL | HostID=MM;Reconcile=Y | CORE000041 | LogicallyAcked NostroRecon |",
			"MMM_Transmitting | | PAN | HostID=MM;Reconcile=Y | CORE000041;EQNCORE001 | MMM_OutgoingToCSM |",
			"SendingToEquation | | | HostID=MM | EQNCORE002 | UndefinedDestination |",
			"SendingToEquation | | Send | HostID=MM | EQNCORE002 | SentToEquation |",
			"SendingToEquation | | Send | HostID=MM | | SentToEquation EquationIncoming |",
			"SendingToMidas | | | HostID=MM | CORE000032 | NotSentToMidas |",
			"SendingToMidas | | | HostID=MM;ExternalMessageType=MT103 | | MidasIncoming SentToMidas |",
			// fixed routings, discards and end nodes
			"Incomplete | | | | | Deleted |",
			"Rejected | | | | | Deleted |",
			"SWIFT_CASmf | | | | | Deleted |",
			"MMM_BeingDeleted | | | | | Deleted |",
			"MMM_ComplianceHold | | | | | MMM_ComplianceRoute |",
			"MTCASH_XML | | | | | MTCASHHold |",
			"RMAInvalidIn | | | | | IncomingFromMMMToDirector |",
			"RMAOutgoingDecision | | | | | SwiftDecision |",
			"ReceivedFromSwift | | | | | RMAIncomingDecision |",
			"SIC_XML | | | | | SICHold |",
			"SWIFTReceive | | | | | MMM_InwardFlowQualifier |",
			"SWIFTReceiveDPDU | | | | | ReceivedFromSwift | HostID=MPM",
			"SWIFT_FIN_IN | | | B3MUR=MUR1 | | MMM_OutwardFlowQualifier | HostReference=MUR1;HostID=MM",
			"SWIFT_FIN_IN_QUEUE | | | B3MUR=MUR2 | | MMM_OutwardFlowQualifier | HostReference=MUR2;HostID=MM",
			"Firco_Handler | | | | | discard |",
			"MMDA_Plus_Receive | | | | | discard |",
			"MMDA_Plus_Send | | | | | discard |",
			"MultiCash | | Release | | | |",
			"OutgoingEntryToMMM | | Release | | | |",
			"ResentToMidas | | Release | | | |",
			"SWIFT_XML.SWIFTMessages_PaymentManagerWorkFlow_SWIFT_SWIFT_MT202_RoutingScript | SWIFT_MT202 | | | | |",
			"SWIFT_XML.SWIFTMessages_PaymentManagerWorkFlow_SWIFT_SWIFT_MT205_RoutingScript | SWIFT_MT205 | | | | |",
			// through the routing library
			"MMM_AuthoriseCheck | | | Amount=30000001 | | MMM_Authorise1 |",
			"MMM_AuthoriseCheck | | | Amount=60000000 | | MMM_Authorise2 |",
			"MMM_AuthoriseCheck | | | Amount=80000000 | | MMM_Authorise3 |",
			"MMM_AuthoriseCheck | | | Amount=300000000 | | MMM_Authorise4 |",
			"MMM_AuthoriseCheck | | | Amount=600000000 | | MMM_Authorise5 |",
			"MMM_AuthoriseCheck | | Verify | Amount=30000000 | | Verified |",
			"MMM_Authorise1 | | Authorise | | | Verified |",
			"MMM_Authorise2 | | Delete | | | MMM_BeingDeleted |",
			"MMM_Authorise3 | | | | | MMM_BeingDeleted |",
			"MMM_Authorise4 | | Hold | | | MMM_Authorise4 |",
			"MMM_Authorise5 | | Authorise | | | Verified |",
			"VerifyCheck | | | Amount=100000001 | | Verification |",
			"VerifyCheck | | | Amount=100000000 | | MMM_AuthoriseCheck |",
			"MMM_RedButtonCheck | | | HostID=MM | REDBUTTON | MMM_RedButtonHold_In |",
			"MMM_RedButtonCheck | | | HostID=MM | | MMM_IncWLC_Decision |",
			"MMM_RedButtonHold_In | | Release | | | MMM_IncWLC_Decision |",
			"MMM_RedButtonHold_In | | Delete | | | MMM_BeingDeleted |",
			"MMM_RedButtonHold_Out | | Release | | | MMM_Transmit |",
			"MMM_RedButtonHold_Out | | Delete | | | MMM_BeingDeleted |",
			"MMM_IncWLC_Decision | | | HostID=MM | CPW001 | MMM_ComplianceSend MMM_ComplianceHold |",
			"MMM_IncWLC_Decision | | | HostID=MM | | IncomingFromMMMToDirector |",
			"MMM_WLC_Decision | | | HostID=MM | CPW001 | MMM_ComplianceSend MMM_ComplianceHold |",
			"MMM_WLC_Decision | | | HostID=MM | | SwiftTransmit |",
			"MMM_ComplianceRoute | | Fail | | | MMM_ComplianceFail |",
			"MMM_ComplianceRoute | | Pass | Direction=I | | IncomingFromMMMToDirector |",
			"MMM_ComplianceRoute | | Pass | Direction=O | | SwiftTransmit |",
			"MMM_ComplianceFail | | Release | Direction=O | | SwiftTransmit |",
			"MMM_ComplianceFail | | Delete | Direction=O | | MMM_BeingDeleted |",
			"MMM_InwardFlowQualifier | | | HostID=MM | | ReceivedFromSwift |",
			"MMM_InwardFlowQualifier | | | | | ToMMMUnroutedIncomingMessages |",
			"MMM_OutwardFlowQualifier | | | HostID=MM | | SwiftArrival |",
			"MMM_OutwardFlowQualifier | | | HostID= | | ToMMMUnroutedOutgoingMessages |",
			"MMM_OnUsPassThrough | | | | | Transmitted MMM_OnUsGateway |",
			"SwiftArrival | | | ValidationStatus=V | | BeingSent |",
			"SwiftArrival | | | ValidationStatus=E | | MMM_SWIFTRepair |",
			"SwiftTransmit | | | HostID=MM | REDBUTTON | MMM_RedButtonHold_Out |",
			"SwiftTransmit | | | HostID=MM | | MMM_Transmit |",
			"MessageSplitter | | | ExternalMessageType=MT102 | | MMM_SplitValidation |",
			"MessageSplitter | | | ExternalMessageType=MT103 | | MMM_InwardFlowQualifier |" })
	void routes(String node, String name, String action, String fields, String features, String routings,
			String after) throws Exception {
		// Features in one cell are separated by ';'. For example, 'CORE000041;EQNCORE001' turns on
		// two features, neither with parameters.
		for (String feature : split(features, ";")) {
			// Appending '::' guarantees at least three parts, and the -1 limit keeps trailing
			// empty strings. 'CORE000052:Y' becomes 'CORE000052:Y::', which splits to CORE000052,
			// Y, '' and ''; plain 'REDBUTTON' splits to REDBUTTON, '' and ''. Missing parameters
			// therefore reach feature() as empty strings, unlike the null parameters the other
			// test classes pass.
			String[] parts = (feature + "::").split(":", -1);
			feature(parts[0], parts[1], parts[2]);
		}
		// A null action keeps a one-element array holding null, so actionParts[0] is always
		// defined. Otherwise '#' separates the action from its parameter: 'Approve#1 3' gives
		// action Approve and parameter '1 3'. Only the first two parts are used.
		String[] actionParts = action == null ? new String[] { null } : action.split("#");
		// A blank name cell falls back to SWIFT_MT103. The field cell, split on ';', becomes the
		// override pairs, so 'HostID=MM;Reconcile=Y' sets two fields.
		MessageImpl message = with(new MessageImpl(name == null ? "SWIFT_MT103" : name, actionParts[0],
				actionParts.length > 1 ? actionParts[1] : null), split(fields, ";").toArray(new String[0]));
		Router router = route(node, message);
		// The routings are copied into a new list so the discard marker can be appended without
		// touching the router's own list.
		List<String> taken = new ArrayList<>(router.getRoutings());
		// A discarded message shows as a trailing 'discard' entry. 'NegativelyAcked | | NACKED'
		// therefore expects exactly that one entry, and a row with both routings and a discard
		// would list the routings first.
		if (router.isDiscarded()) {
			taken.add("discard");
		}
		// The expected cell is split on spaces and order matters, so 'SentToTI' with Resend
		// expects TI_Incoming before ResentToTI. A blank cell expects no routings at all, as for
		// PendingAnswer with Other.
		assertEquals(split(routings, " "), taken);
		// Each pair is checked against the message as the script left it after routing.
		for (String field : split(after, ";")) {
			// The limit of 2 keeps any later '=' inside the value, and 'ErrorDetails=' yields an
			// empty expected string rather than a missing part.
			String[] parts = field.split("=", 2);
			// A '*' value only requires the field to be present, for a value the row cannot state
			// in advance, such as NetworkExchangeTime after SICHold.
			if (parts[1].equals("*")) {
				assertNotNull(message.getString(parts[0]), parts[0]);
			} else {
				// The field name is the assertion message, so a failing row reports which field
				// differed.
				assertEquals(parts[1], message.getString(parts[0]), parts[0]);
			}
		}
	}

	private static List<String> split(String text, String separator) {
		// A null cell gives an empty list. Otherwise the text is trimmed and split on the
		// separator, which split treats as a regular expression, though ';' and ' ' have no
		// special meaning there. The result is unmodifiable.
		return text == null ? List.of() : List.of(text.trim().split(separator));
	}
}
