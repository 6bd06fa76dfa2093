/*
 * Checks that RMAIncomingDecision fills a blank host from the destination look-up, and that
 * feature CPW001 and its direction parameter decide between MMM_IncWLC_Decision and
 * MMM_RedButtonCheck.
 */
package TalreNex.MMMWorkFlow.IntegrationFlow.routings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.misys.meridian.runtime.message.MessageImpl;

import host.ScriptTest;

import java.util.List;

import org.junit.jupiter.api.Test;

class RMAIncomingDecisionTest extends ScriptTest {

	@Test
	void blankHostComesFromTheDestinationAndComplianceWatchCoversBothDirections() throws Exception {
		lookup("SWIFTIncomingRoutingHostId", "OURBANKAXXX", "MM");
		feature("CPW001", null, null);
		// HostID holds a single space and the destination has twelve characters. The test expects
		// the space to count as blank and host MM to come from the eleven-character look-up key
		// OURBANKAXXX.
		MessageImpl message = msg("SWIFT_MT103", null, "HostID= ", "Direction=I", "DestinationAddress=OURBANKAXXXX");
		assertEquals(List.of("MMM_IncWLC_Decision"), route("RMAIncomingDecision", message).getRoutings());
		assertEquals("MM", message.getString("HostID"));
	}

	@Test
	void complianceWatchForOneDirectionOnly() throws Exception {
		// With parameter O, an incoming message bypasses compliance and goes to
		// MMM_RedButtonCheck. A lower-case o still matches and is sent to MMM_IncWLC_Decision.
		feature("CPW001", "O", null);
		assertEquals(List.of("MMM_RedButtonCheck"),
				route("RMAIncomingDecision", msg("SWIFT_MT103", null, "HostID=MM", "Direction=I")).getRoutings());
		assertEquals(List.of("MMM_IncWLC_Decision"),
				route("RMAIncomingDecision", msg("SWIFT_MT103", null, "HostID=MM", "Direction=o")).getRoutings());
		// Deleting the feature rows turns CPW001 off, so even an outgoing message goes to
		// MMM_RedButtonCheck.
		sql("DELETE FROM SWITCHABLEFEATURES");
		assertEquals(List.of("MMM_RedButtonCheck"),
				route("RMAIncomingDecision", msg("SWIFT_MT103", null, "HostID=MM", "Direction=O")).getRoutings());
	}
}
