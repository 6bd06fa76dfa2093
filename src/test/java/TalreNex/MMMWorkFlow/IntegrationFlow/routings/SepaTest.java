/*
 * Routes SEPA messages through ReceivedFromSEPA and MT103s through ValidateForSEPA, then checks
 * which ids and hosts the scripts copy between the two kinds. Each test first inserts into
 * MESSAGES the stored message it expects to be linked, so the ids asserted afterwards are ids of
 * those rows. Ids are read back with getDouble, so stored 9 compares as 9.0.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.misys.meridian.runtime.message.MessageImpl;

import host.ScriptTest;

import java.util.List;

import org.junit.jupiter.api.Test;

/** ReceivedFromSEPA and ValidateForSEPA, and the links they keep between SEPA messages and MT103s. */
class SepaTest extends ScriptTest {

	/**
	 * Builds a pacs_002_001_03 reject with MessageID 6 and payment link 7. The caller passes the
	 * raw XML for the reason, which can be a Cd code or a blank Cd with a Prtry code, together
	 * with the group status.
	 */
	private static MessageImpl reject(String statusReason, String groupStatus) throws Exception {
		return xml("<SEPA_Reject><MessageID>6</MessageID><HostID>MM</HostID><MeridianMessageType>Reject"
				+ "</MeridianMessageType><SepaPaymentMessageID>7</SepaPaymentMessageID><pacs_002_001_03>"
				+ "<FIToFIPmtStsRptS2><OrgnlGrpInfAndSts><GrpSts>" + groupStatus + "</GrpSts><StsRsnInf><Rsn>"
				+ statusReason + "</Rsn></StsRsnInf></OrgnlGrpInfAndSts></FIToFIPmtStsRptS2></pacs_002_001_03>"
				+ "</SEPA_Reject>");
	}

	@Test
	void creditTransferTakesItsAddressesHostAndPaymentLink() throws Exception {
		lookup("SWIFTIncomingRoutingHostId", "OURBANKAXXX", "MM");
		// The test expects the transfer to pick up 9, the id of the stored MT103 whose
		// SepaPaymentMessageID is the transfer's own MessageID 5.
		sql("INSERT INTO MESSAGES (MessageID, HostID, ExternalMessageType, SepaPaymentMessageID)"
				+ " VALUES (9, 'MM', 'MT103', 5)");
		// The instructed agent BIC OURBANKA has eight characters, and the test expects it widened
		// to OURBANKAXXX, the key that yields host MM. The sender comes from the instructing agent
		// THEIRBNKXXX, and the message is both mapped and processed.
		MessageImpl transfer = xml("<SEPA_CT><MessageID>5</MessageID><MeridianMessageType>CreditTransfer"
				+ "</MeridianMessageType><Queue>Q1</Queue><pacs_008_001_02><FIToFICstmrCdtTrf>"
				+ "<GrpHdr><InstdAgt><FinInstnId><BIC>OURBANKA</BIC></FinInstnId></InstdAgt></GrpHdr>"
				+ "<CdtTrfTxInf><InstgAgt><FinInstnId><BIC>THEIRBNKXXX</BIC></FinInstnId></InstgAgt></CdtTrfTxInf>"
				+ "</FIToFICstmrCdtTrf></pacs_008_001_02></SEPA_CT>");
		assertEquals(List.of("SEPA_Mapping", "ProcessedSEPA"), route("ReceivedFromSEPA", transfer).getRoutings());
		assertEquals("THEIRBNKXXX", transfer.getString("SenderAddress"));
		assertEquals("OURBANKAXXX", transfer.getString("DestinationAddress"));
		assertEquals("MM", transfer.getString("HostID"));
		assertEquals(9.0, transfer.getDouble("SepaPaymentMessageID"));
		assertEquals("Q1", transfer.getString("Queue"));
	}

	@Test
	void rejectsOfCreditTransfersAreMappedUnlessAcceptedWithB00() throws Exception {
		// The stored MT103 belongs to host SYSTEM and refers to the reject's own id 6 through
		// SepaReturnMessageID.
		sql("INSERT INTO MESSAGES (MessageID, HostID, ExternalMessageType, SepaReturnMessageID)"
				+ " VALUES (9, 'SYSTEM', 'MT103', 6)");
		MessageImpl accepted = reject("<Cd>AC01</Cd>", "ACCP");
		// An ACCP reject with code AC01 is mapped, and it takes both the stored message's host
		// SYSTEM and its id 9 as SepaReturnMessageID.
		assertEquals(List.of("SEPA_Mapping", "ProcessedSEPA"), route("ReceivedFromSEPA", accepted).getRoutings());
		assertEquals("SYSTEM", accepted.getString("HostID"));
		assertEquals(9.0, accepted.getDouble("SepaReturnMessageID"));

		// A blank Cd with the proprietary reason B00 under RJCT skips SEPA_Mapping and keeps the
		// host MM it arrived with.
		MessageImpl b00 = reject("<Cd> </Cd><Prtry>B00</Prtry>", "RJCT");
		assertEquals(List.of("ProcessedSEPA"), route("ReceivedFromSEPA", b00).getRoutings());
		assertEquals("MM", b00.getString("HostID"));
	}

	@Test
	void returnsAreMappedAndRecallsWaitForAnAnswer() throws Exception {
		MessageImpl returned = msg("SEPA_Return", null, "MessageID=3", "HostID=MM", "MeridianMessageType=Return");
		assertEquals(List.of("SEPA_Mapping", "ProcessedSEPA"), route("ReceivedFromSEPA", returned).getRoutings());
		// No stored message refers to return 3, so no SepaReturnMessageID is set on it.
		assertNull(returned.getDouble("SepaReturnMessageID"));
		// A recall is neither mapped nor processed yet; it waits in PendingAnswer.
		assertEquals(List.of("PendingAnswer"), route("ReceivedFromSEPA",
				msg("SEPA_Recall", null, "MessageID=4", "MeridianMessageType=Recall")).getRoutings());
	}

	@Test
	void validatedMT103LinksToItsCreditTransferOrReturn() throws Exception {
		// Row 5 is a credit transfer linked to MT103 9. Row 6 is a return linked to payment 4 and
		// to MT103 10.
		sql("INSERT INTO MESSAGES (MessageID, HostID, ExternalMessageType, SepaPaymentMessageID, SepaReturnMessageID)"
				+ " VALUES (5, 'MM', 'CreditTransfer', 9, NULL), (6, 'MM', 'Return', 4, 10)");
		MessageImpl payment = msg("SWIFT_MT103", "Send", "MessageID=9", "HostID=MM", "Queue=Q2");
		// MT103 9 links back to credit transfer 5, is sent to both SEPA_OutMapping and SentAsSEPA,
		// and keeps its queue Q2.
		assertEquals(List.of("SEPA_OutMapping", "SentAsSEPA"), route("ValidateForSEPA", payment).getRoutings());
		assertEquals(5.0, payment.getDouble("SepaPaymentMessageID"));
		assertEquals("Q2", payment.getString("Queue"));

		// The /RETN/ information marks MT103 10 as a return. It gets both links: return row 6 and,
		// through that row, payment 4.
		MessageImpl returned = msg("SWIFT_MT103", "Send", "MessageID=10", "HostID=MM",
				"SenderToReceiverInfo=/RETN/AC01");
		route("ValidateForSEPA", returned);
		assertEquals(6.0, returned.getDouble("SepaReturnMessageID"));
		assertEquals(4.0, returned.getDouble("SepaPaymentMessageID"));

		// A bare MT103 with no action and no stored link goes to SEPAInvalid.
		assertEquals(List.of("SEPAInvalid"), route("ValidateForSEPA", msg("SWIFT_MT103", null)).getRoutings());
	}
}
