/*
 * Routes messages through scripts whose decision reads stored rows, look-ups or repeated XML
 * blocks. Each test checks both the routing list and fields the script sets on the message.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.misys.meridian.runtime.message.MessageImpl;

import host.ScriptTest;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Scripts whose routing rests on stored messages, look-ups or repeat blocks. */
class RoutingDataTest extends ScriptTest {

	@Test
	void transmitToSwiftDeletesAnotherMessageWithTheSameReferenceAndType() throws Exception {
		// The stored row shares MessageID 1, type MT103 and reference REF1 with the first message
		// routed below.
		sql("INSERT INTO MESSAGES (MessageID, ExternalMessageType, TransactionReference) VALUES (1, 'MT103', 'REF1')");
		MessageImpl first = msg("SWIFT_MT103", "TransmitToSwift", "MessageID=1", "ExternalMessageType=MT103",
				"TransactionReference=REF1", "Network=LOCCLR");
		// The first message, whose id matches the stored row, goes on to SwiftArrival with its
		// network changed from LOCCLR to SWIFT.
		assertEquals(List.of("SwiftArrival"), route("SentToLocalClearing", first).getRoutings());
		assertEquals("SWIFT", first.getString("Network"));

		// A second message with another id but the same reference and type is routed to Deleted.
		MessageImpl again = msg("SWIFT_MT103", "TransmitToSwift", "MessageID=2", "ExternalMessageType=MT103",
				"TransactionReference=REF1");
		assertEquals(List.of("Deleted"), route("SentToLocalClearing", again).getRoutings());
	}

	@Test
	void settlementScanFollowsTheRelatedReference() throws Exception {
		feature("VTBAUTOSE", null, null);
		// Of the two A1 references, only the :RELA// one is used, and its value SED123456 becomes
		// the TransactionReference. The message then goes to both MidasIncoming and
		// AutomaticSettlement.
		MessageImpl midas = xml("<SWIFT_MT548><HostID>MM</HostID><ExternalMessageType>MT548</ExternalMessageType>"
				+ "<A1><Reference>:PREV//X1</Reference></A1><A1><Reference>:RELA//SED123456</Reference></A1>"
				+ "</SWIFT_MT548>");
		assertEquals(List.of("MidasIncoming", "AutomaticSettlement"), route("SendingToMidas", midas).getRoutings());
		assertEquals("SED123456", midas.getString("TransactionReference"));

		MessageImpl other = xml("<SWIFT_MT548><HostID>MM</HostID><ExternalMessageType>MT548</ExternalMessageType>"
				+ "<A1><Reference>:RELA//XYZ</Reference></A1></SWIFT_MT548>");
		// A RELA value of XYZ, unlike SED123456, leads to ManualSettleOutstanding instead of
		// automatic settlement.
		assertEquals(List.of("ManualSettleOutstanding"), route("SendingToMidas", other).getRoutings());
	}

	@Test
	void logRoutesByTheEleventhReference() throws Exception {
		// Ten filler Refs blocks come first, so the Incoming or Outgoing value sits in the
		// eleventh block, which decides the audit route.
		String refs = "<Refs><Reference>R</Reference></Refs>".repeat(10);
		String script = "Log.TalreNex_MMMWorkFlow_Meridian_Log_RoutingScript";
		assertEquals(List.of("SwiftAudit/IncomingAudit"), route(script,
				xml("<Log>" + refs + "<Refs><Reference>Incoming</Reference></Refs></Log>")).getRoutings());
		assertEquals(List.of("SwiftAudit/OutgoingAudit"), route(script,
				xml("<Log>" + refs + "<Refs><Reference>Outgoing</Reference></Refs></Log>")).getRoutings());
	}

	@Test
	void transmitSendsOurOwnDestinationsOnUs() throws Exception {
		// A destination found in the host look-up is sent on us through MMM_OnUsPassThrough, and
		// any other destination goes to Transmitted.
		lookup("SWIFTIncomingRoutingHostId", "OURBANKAXXX", "MM");
		assertEquals(List.of("MMM_OnUsPassThrough"),
				route("MMM_Transmit", msg("SWIFT_MT103", null, "DestinationAddress=OURBANKAXXX")).getRoutings());
		assertEquals(List.of("Transmitted"),
				route("MMM_Transmit", msg("SWIFT_MT103", null, "DestinationAddress=THEIRBNKXXX")).getRoutings());
	}
}
