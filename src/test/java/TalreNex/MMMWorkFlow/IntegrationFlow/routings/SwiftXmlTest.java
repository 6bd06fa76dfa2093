/*
 * Checks the first routing choices of the SWIFT_XML script: the switi host, local clearing under
 * FGE114, SEPA by banking priority, and XML networks listed in CORE000067.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.misys.meridian.runtime.message.MessageImpl;

import host.ScriptTest;

import java.util.List;

import org.junit.jupiter.api.Test;

class SwiftXmlTest extends ScriptTest {

	private List<String> routes(MessageImpl message) throws Exception {
		return route("SWIFT_XML", message).getRoutings();
	}

	@Test
	void switiLocalClearingSepaAndNetworks() throws Exception {
		// A switi message goes to PrangSWITI and is given CustomerID 1.
		MessageImpl switi = msg("SWIFT_MT103", null, "HostID=switi", "Network=SWIFT");
		assertEquals(List.of("PrangSWITI"), routes(switi));
		assertEquals(1.0, switi.getDouble("CustomerID"));

		feature("FGE114", null, null);
		// With FGE114 on, an MT103 of InternalMessageType P over SWIFT goes to SentToLocalClearing
		// with its network set to LOCCLR.
		MessageImpl clearing = msg("SWIFT_MT103", null, "HostID=MM", "InternalMessageType=P", "Network=SWIFT");
		assertEquals(List.of("SentToLocalClearing"), routes(clearing));
		assertEquals("LOCCLR", clearing.getString("Network"));

		// The priority carries a trailing space, and SCT with it still selects ValidateForSEPA.
		assertEquals(List.of("ValidateForSEPA"), routes(msg("SWIFT_MT103", null, "HostID=MM", "B3BankingPriority=SCT ")));
		assertEquals(List.of("SwiftArrival"), routes(msg("SWIFT_MT103", null, "HostID=MM", "Network=XML2")));
		// XML2 goes to SwiftArrival until CORE000067 lists it and sends it to XML_Messages; XML3,
		// not listed, still goes to SwiftArrival.
		feature("CORE000067", "XML1,XML2", null);
		assertEquals(List.of("XML_Messages"), routes(msg("SWIFT_MT103", null, "HostID=MM", "Network=XML2")));
		assertEquals(List.of("SwiftArrival"), routes(msg("SWIFT_MT103", null, "HostID=MM", "Network=XML3")));
	}
}
