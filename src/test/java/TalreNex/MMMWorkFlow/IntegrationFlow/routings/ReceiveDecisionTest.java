/*
 * Checks how ReceiveDecision picks a back-office node for an incoming message. The @BeforeEach
 * look-ups give OURBANKAXXX host MM and business entity BE1 in every test, and incoming() builds a
 * message with MessageID 42 and a B2OMIR reference whose storage the first two tests count.
 * Features then choose between SendingToMidas, SendingToEquation, SendingToTI and
 * NotSentToBackOffice.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.misys.meridian.runtime.message.MessageImpl;

import host.ScriptTest;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ReceiveDecisionTest extends ScriptTest {

	@BeforeEach
	void ourBank() throws Exception {
		lookup("SWIFTIncomingRoutingHostId", "OURBANKAXXX", "MM");
		lookup("SWIFTIncomingRoutingBusiness", "OURBANKAXXX", "BE1");
	}

	/**
	 * The message name is built from the type, so "MT103" gives SWIFT_MT103, and any extra pairs
	 * are applied after the base fields.
	 */
	private static MessageImpl incoming(String type, String destination, String... extra) {
		MessageImpl message = msg("SWIFT_" + type, null, "MessageID=42", "ExternalMessageType=" + type,
				"DestinationAddress=" + destination, "B2OMIR=MIR1");
		return with(message, extra);
	}

	private List<String> routes(MessageImpl message) throws Exception {
		return route("ReceiveDecision", message).getRoutings();
	}

	@Test
	void hostAndBusinessEntityComeFromTheDestinationWithoutItsTerminal() throws Exception {
		// OURBANKAAXXX carries an extra letter in its ninth place. Dropping it gives the look-up
		// key OURBANKAXXX, which yields MM and BE1.
		MessageImpl message = incoming("MT103", "OURBANKAAXXX");
		assertEquals(List.of("SendingToMidas"), routes(message));
		assertEquals("MM", message.getString("HostID"));
		assertEquals("BE1", message.getString("BusinessEntity"));
		// The reference row is keyed by the message id in decimal form, '42.0', and holds the
		// B2OMIR type with the value MIR1.
		assertEquals("B2OMIR MIR1", queryOne("SELECT REFERENCETYPE || ' ' || REFERENCEKEY FROM EXTERNALREFERENCEKEYS"
				+ " WHERE MESSAGEID = '42.0'"));
	}

	@Test
	void unknownDestinationIsNotSentAndAnEmptyOneNotRouted() throws Exception {
		// An unknown destination is not sent on, but its reference row is still stored, so the
		// count is one.
		assertEquals(List.of("NotSentToBackOffice"), routes(incoming("MT103", "THEIRBNKXXX")));
		assertEquals("1", queryOne("SELECT COUNT(*) FROM EXTERNALREFERENCEKEYS"));

		// An empty destination yields no routings and stores no row, which leaves the count at
		// one.
		assertEquals(List.of(), routes(incoming("MT103", "")));
		assertEquals("1", queryOne("SELECT COUNT(*) FROM EXTERNALREFERENCEKEYS"));
	}

	@Test
	void equationAndTradeTypesGoToTheirBackOffices() throws Exception {
		// EQNCORE001 lists MT103 and MT202 in its first parameter, so MT103 goes to
		// SendingToEquation while the unlisted MT940 is not sent.
		feature("EQNCORE001", "MT103,MT202", null);
		assertEquals(List.of("SendingToEquation"), routes(incoming("MT103", "OURBANKAXXX")));
		assertEquals(List.of("NotSentToBackOffice"), routes(incoming("MT940", "OURBANKAXXX")));

		// With no first list and MT700 and MT940 in the second, MT940 stays unsent while MT103, in
		// neither list, still goes to SendingToEquation.
		sql("UPDATE SWITCHABLEFEATURES SET OptionalParameter1 = NULL, OptionalParameter2 = 'MT700,MT940'");
		assertEquals(List.of("NotSentToBackOffice"), routes(incoming("MT940", "OURBANKAXXX")));
		assertEquals(List.of("SendingToEquation"), routes(incoming("MT103", "OURBANKAXXX")));
		// CORE000063 listing MT700 sends that type, kept away from SendingToEquation above, to
		// SendingToTI.
		feature("CORE000063", "MT700", null);
		assertEquals(List.of("SendingToTI"), routes(incoming("MT700", "OURBANKAXXX")));
	}

	@Test
	void consumerBankingRoutesByTheBeneficiaryAccount() throws Exception {
		// With CRE026 on, the account after the slash in the beneficiary picks the route through
		// the ConsumerBankingAccount look-up. Account 12345, mapped to C, goes to
		// SendingToEquation; 777, mapped to W, goes to SendingToMidas; and 99, not listed, goes to
		// IncomingSWIFTDecision.
		feature("CRE026", null, null);
		lookup("ConsumerBankingAccount", "12345", "C");
		lookup("ConsumerBankingAccount", "777", "W");
		assertEquals(List.of("SendingToEquation"),
				routes(incoming("MT103", "OURBANKAXXX", "BeneficiaryCustomer=/12345\\nJOHN")));
		assertEquals(List.of("IncomingSWIFTDecision"),
				routes(incoming("MT103", "OURBANKAXXX", "BeneficiaryCustomerA=/99\\nJOHN")));
		// Here the break after the account is a real newline rather than the escaped backslash-n
		// used above, and account 12345 is still read.
		assertEquals(List.of("SendingToEquation"),
				routes(incoming("MT103", "OURBANKAXXX", "BeneficiaryCustomer=/12345\nJOHN")));
		assertEquals(List.of("SendingToMidas"), routes(incoming("MT103", "OURBANKAXXX", "BeneficiaryCustomerA=/777")));
		// In a batch MT101 the beneficiary sits inside a repeating TransactionDetails block, where
		// /777 still leads to SendingToMidas.
		MessageImpl batch = xml("<SWIFT_MT101><MessageID>43</MessageID><ExternalMessageType>MT101</ExternalMessageType>"
				+ "<DestinationAddress>OURBANKAXXX</DestinationAddress><TransactionDetails><Beneficiary2>/777\\nANN"
				+ "</Beneficiary2><Amount>1</Amount></TransactionDetails></SWIFT_MT101>");
		assertEquals(List.of("SendingToMidas"), routes(batch));
		// An MT940 without any beneficiary field goes to SendingToMidas even with CRE026 on.
		assertEquals(List.of("SendingToMidas"), routes(incoming("MT940", "OURBANKAXXX")));
	}
}
