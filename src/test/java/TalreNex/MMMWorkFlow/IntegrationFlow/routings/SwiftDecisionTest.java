/*
 * Checks where SwiftDecision sends an outgoing MT300 deal of host MM, for which MMM_WLC_Decision
 * is the usual next node. It also checks the fields the script rewrites for test mode and TARGET2.
 * deal() supplies fixed fields that each test overrides, while features and SQL rows set up the
 * case.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.misys.meridian.runtime.message.MessageImpl;

import host.ScriptTest;

import java.util.List;

import org.junit.jupiter.api.Test;

class SwiftDecisionTest extends ScriptTest {

	private static MessageImpl deal(String... extra) {
		MessageImpl message = msg("SWIFT_MT300", "Send", "HostID=MM", "Network=SWIFT", "ExternalMessageType=MT300",
				"TRNO=FX123456", "TransactionReference=REF1", "DestinationAddress=BANKDEFFXXX");
		return with(message, extra);
	}

	private List<String> routes(MessageImpl message) throws Exception {
		return route("SwiftDecision", message).getRoutings();
	}

	@Test
	void testModeRewritesTheDestinationFromTheUpperCaseFeature() throws Exception {
		// The feature row is inserted directly so that its parameter can carry a trailing space.
		// The test expects the destination TESTBANKXXX with that space trimmed.
		sql("INSERT INTO SWITCHABLEFEATURES VALUES ('TESTMODE', 'MM', 'Y', 'TESTBANKXXX ', NULL)");
		MessageImpl message = deal();
		assertEquals(List.of("MMM_WLC_Decision"), routes(message));
		assertEquals("TESTBANKXXX", message.getString("DestinationAddress"));
	}

	@Test
	void treasuryTypesAndListedTypesAlsoGoToTram() throws Exception {
		// MT300 reaches TRAMMBX although the feature lists only MT199; MT199 reaches it because it
		// is listed, and MT202 does not reach it at all.
		feature("CORE000007", "MT199", null);
		assertEquals(List.of("TRAMMBX", "MMM_WLC_Decision"), routes(deal()));
		assertEquals(List.of("TRAMMBX", "MMM_WLC_Decision"), routes(deal("ExternalMessageType=MT199")));
		assertEquals(List.of("MMM_WLC_Decision"), routes(deal("ExternalMessageType=MT202")));
	}

	@Test
	void brokerSuppressionStopsDealsOfListedBrokers() throws Exception {
		// In both GZFXDEALPP rows the deal number matches the digits that end a TRNO. FX123456
		// belongs to the listed broker BRK1 and stops in NotSentToSwift, while CANXXX654321
		// belongs to the unlisted BRK3 and passes.
		feature("HSH004", "BRK1,BRK2", null);
		sql("INSERT INTO GZFXDEALPP VALUES ('123456', 'BRK1'), ('654321', 'BRK3')");
		assertEquals(List.of("NotSentToSwift"), routes(deal()));
		assertEquals(List.of("MMM_WLC_Decision"), routes(deal("TRNO=CANXXX654321")));
	}

	@Test
	void holdWarehouseNetworkAndNostroRecon() throws Exception {
		feature("FGE106", null, null);
		// With FGE106 on, an authorised FS deal is held in FXMMHold, and a deal on the LOCAL
		// network is not sent to SWIFT.
		assertEquals(List.of("FXMMHold"), routes(deal("AuthoriserID=U1", "TransactionType=FS")));
		assertEquals(List.of("NotSentToSwift"), routes(deal("Network=LOCAL")));
		feature("CORE000071", null, null);
		// CORE000071 sends an authorised deal of another transaction type to MPM_ValidateCSM
		// instead.
		assertEquals(List.of("MPM_ValidateCSM"), routes(deal("AuthoriserID=U1", "TransactionType=ZZ")));
		feature("EQNCORE001", null, null);
		feature("CORE000041", null, null);
		// With both EQNCORE001 and CORE000041 on, a deal marked Reconcile=Y goes to
		// SentForNostroRecon.
		assertEquals(List.of("SentForNostroRecon"), routes(deal("Reconcile=Y")));
	}

	@Test
	void target2MapsAnMT202ToTheCurrentRowOnly() throws Exception {
		feature("CORE000045", null, null);
		// The account-with institution BANKFRPP has eight characters, while the TARGET2 rows are
		// keyed by its eleven-character form BANKFRPPXXX.
		MessageImpl payment = deal("ExternalMessageType=MT202", "CurrencyCode=EUR", "AccountWithInstitutionA=BANKFRPP",
				"ValueDateCcyAmount=261217EUR5,");
		sql("INSERT INTO TARGET2 VALUES ('BANKFRPPXXX', '20200101', '20251231', 'A', 'OLDADDRXXXX', 'OLDHOLDXXXX', '01'),"
				+ " ('BANKFRPPXXX', '20260101', '20271231', 'D', 'DELADDRXXXX', 'DELHOLDXXXX', '01')");
		// With only the two rows above, the routing result is ignored, and the test expects
		// DestinationAddress and B3ServiceId to stay as they were.
		routes(payment);
		assertEquals("BANKDEFFXXX", payment.getString("DestinationAddress"));
		assertNull(payment.getString("B3ServiceId"));

		// A one-day row with status 'A' is then applied. Destination and account-with institution
		// both become its addressee BANKFRPPT2X, B3ServiceId becomes TGT and B3BankingPriority
		// becomes NNNN.
		sql("INSERT INTO TARGET2 VALUES ('BANKFRPPXXX', '20261217', '20261217', 'A', 'BANKFRPPT2X', 'HOLDFRPPXXX', '02')");
		assertEquals(List.of("MMM_WLC_Decision"), routes(payment));
		assertEquals("BANKFRPPT2X", payment.getString("DestinationAddress"));
		assertEquals("TGT", payment.getString("B3ServiceId"));
		assertEquals("NNNN", payment.getString("B3BankingPriority"));
		assertEquals("BANKFRPPT2X", payment.getString("AccountWithInstitutionA"));
	}
}
