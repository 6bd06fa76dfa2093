/*
 * Checks where the BeingSent routing script sends an outgoing MT103 of host MM, given customer,
 * zone and TARGET2 rows and switchable features set up in each test. Every test builds its payment
 * through payment(), which lays down a fixed set of fields and then applies the test's overrides.
 * It then reads the routing list of a single route call, and some tests also read fields the
 * script rewrote on the message.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.misys.meridian.runtime.message.MessageImpl;

import host.ScriptTest;

import java.util.List;

import org.junit.jupiter.api.Test;

class BeingSentTest extends ScriptTest {

	/** An outgoing SWIFT payment of host MM; extra "Field=value" pairs override. */
	private static MessageImpl payment(String action, String... extra) {
		MessageImpl message = msg("SWIFT_MT103", action, "MessageID=1", "HostID=MM", "Network=SWIFT",
				"ExternalMessageType=MT103", "MeridianMessageType=SWIFT_MT103", "InternalMessageType=P",
				"MultipleMessageStatus=N", "TransactionReference=REF1", "TRNO=FX123456", "CurrencyCode=USD",
				"DestinationAddress=BANKDEFFXXX", "DestinationCustomerID=100001");
		// Overrides are applied after the base fields. So a pair such as "DestinationCustomerID="
		// replaces the customer 100001 with an empty value instead of adding a second field.
		return with(message, extra);
	}

	private List<String> routes(MessageImpl message) throws Exception {
		return route("BeingSent", message).getRoutings();
	}

	@Test
	void globalRoutingReadsTheCustomersReadyAndNotGeneratedSlots() throws Exception {
		// The three rows chain branch 001 to zone Z1, zone Z1 to host MM, and customer 100001 at
		// BANKDEFFXXX to branch 001, with BBDS15 holding 103.
		sql("INSERT INTO GZSDBRCHPD VALUES ('001', 'Z1')");
		sql("INSERT INTO GPZONEPD VALUES ('Z1', 'MM')");
		sql("INSERT INTO GZSDCUSTPD (BBCUST, BBCSID, BBBRCD, BBDS15) VALUES ('100001', 'BANKDEFFXXX', '001', '103')");
		assertEquals(List.of("RMAOutgoingDecision"), routes(payment("Send")));
		// The same route is expected with DestinationCustomerID blank, when only the destination
		// address BANKDEFFXXX is left to match the customer row.
		assertEquals(List.of("RMAOutgoingDecision"), routes(payment("Send", "DestinationCustomerID=")));

		// Clearing BBDS15 and filling BBDS01 and BBNG01 with patterns moves the same payment from
		// RMAOutgoingDecision to VerifyCheck.
		sql("UPDATE GZSDCUSTPD SET BBDS15 = NULL, BBDS01 = '1**', BBNG01 = '10*'");
		assertEquals(List.of("VerifyCheck"), routes(payment("Send")));
	}

	@Test
	void matchingSendsTreasuryTypesToAwaitingMatchOrOnToSwiftDecision() throws Exception {
		feature("CORE000007", null, null);
		feature("CORE000011", null, null);
		// With both features on, an MT300 is held in AwaitingMatch, while an MT200 is not held and
		// goes to VerifyCheck.
		assertEquals(List.of("AwaitingMatch"), routes(payment("Send", "ExternalMessageType=MT300")));
		assertEquals(List.of("VerifyCheck"), routes(payment("Send", "ExternalMessageType=MT200")));
		// An AutoRelease MT103 with a blank InternalMessageType bypasses verification and reaches
		// RMAOutgoingDecision.
		assertEquals(List.of("RMAOutgoingDecision"), routes(payment("AutoRelease", "ExternalMessageType=MT103",
				"InternalMessageType=")));
		// With CORE000052 set to Y, an auto-released MT300 no longer waits in AwaitingMatch and
		// goes straight to SwiftDecision.
		feature("CORE000052", "Y", null);
		assertEquals(List.of("SwiftDecision"), routes(payment("AutoRelease", "ExternalMessageType=MT300")));
	}

	@Test
	void lineOfBusinessAndTransactionTypeExemptFromVerification() throws Exception {
		// Before either feature exists, a payment with this line of business and transaction type
		// is verified as usual.
		assertEquals(List.of("VerifyCheck"), routes(payment("Send", "LineOfBusiness=TRY", "TransactionType=XX")));
		feature("CORE000020", null, "TRY,CORP");
		assertEquals(List.of("RMAOutgoingDecision"), routes(payment("Send", "LineOfBusiness=TRY")));
		feature("S23023", null, "XX");
		assertEquals(List.of("RMAOutgoingDecision"), routes(payment("Send", "TransactionType=XX")));
	}

	@Test
	void verifiedTarget2PaymentIsMappedToItsAddressee() throws Exception {
		// With CORE000044 on and a TARGET2 row keyed by the destination BANKDEFFXXX, a EUR payment
		// still routes to VerifyCheck. Its destination is replaced by the row's fifth column
		// BANKDEFFT2X, B3ServiceId is set to TGT and B3BankingPriority to NYNN.
		feature("CORE000044", null, null);
		sql("INSERT INTO TARGET2 VALUES ('BANKDEFFXXX', '20260101', '20271231', 'A', 'BANKDEFFT2X', 'HOLDDEFFXXX',"
				+ " '03')");
		MessageImpl euro = payment("Send", "CurrencyCode=EUR", "ValueDateCcyInterbankSettledAmt=261217EUR100,");
		assertEquals(List.of("VerifyCheck"), routes(euro));
		assertEquals("BANKDEFFT2X", euro.getString("DestinationAddress"));
		assertEquals("TGT", euro.getString("B3ServiceId"));
		assertEquals("NYNN", euro.getString("B3BankingPriority"));
	}

	@Test
	void forcedVerificationThrottlingAndEmbargoOverrideInTurn() throws Exception {
		// Each feature added here overrides the result of the one before. CORE000034 forces
		// verification of a LOCAL MT103, CORE000038 then lets a plain payment through, and
		// CORE000039 holds USD but not EUR. CORE000040, which lists the destination BANKDEFFXXX,
		// holds the EUR payment as well.
		feature("CORE000034", "MT202,MT103", null);
		assertEquals(List.of("VerifyCheck"), routes(payment("Send", "Network=LOCAL")));
		feature("CORE000038", null, null);
		assertEquals(List.of("RMAOutgoingDecision"), routes(payment("Send")));
		feature("CORE000039", "IRR,USD", null);
		assertEquals(List.of("VerifyCheck"), routes(payment("Send")));
		assertEquals(List.of("RMAOutgoingDecision"), routes(payment("Send", "CurrencyCode=EUR")));
		feature("CORE000040", "BANKDEFFXXX", null);
		assertEquals(List.of("VerifyCheck"), routes(payment("Send", "CurrencyCode=EUR")));
	}
}
