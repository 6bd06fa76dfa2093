/*
 * Runs the WL_REQUEST to WMQIN mapping on messages built from Field=value pairs and checks the
 * target fields, above all how ENTITY changes once features CORE000077 and then CORE000078 are on
 * for host MM.
 */
package TalreNex.mappings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.misys.meridian.runtime.message.MessageImpl;

import host.ScriptTest;

import TalreNex.mappings.TalreNex.MMMWorkFlow.SWIFT.TalreNex.MMMWorkFlow.FircoSoft.WL_REQUEST_to_WMQIN;

import org.junit.jupiter.api.Test;

class WlRequestMappingTest extends ScriptTest {

	/**
	 * A new empty target for each call, so no field from an earlier mapping carries over.
	 */
	private MessageImpl map(String... fields) throws Exception {
		MessageImpl target = new MessageImpl("WMQIN", null, null);
		new WL_REQUEST_to_WMQIN().doMapping(msg("WL_REQUEST", null, fields), target, context);
		return target;
	}

	@Test
	void watchListRequestNamesItsEntity() throws Exception {
		MessageImpl plain = map("FIRCO_MESSAGEID=F1", "HostID=MM", "BusinessEntity=BE1", "MESSAGE=text");
		assertEquals("F1", plain.getString("MESSAGEID"));
		assertEquals("MMM", plain.getString("ENTITY"));
		assertEquals("O SWIFT MMM text", plain.getString("IOINDICATOR") + " " + plain.getString("FORMAT") + " "
				+ plain.getString("APPCODE") + " " + plain.getString("MESSAGE"));

		// With CORE000077 on, ENTITY becomes the host plus the trimmed BusinessEntity, just the
		// host when there is none, and stays MMM when a DestinationAddress is given.
		feature("CORE000077", null, null);
		assertEquals("MMBE1", map("HostID=MM", "BusinessEntity= BE1 ").getString("ENTITY"));
		assertEquals("MM", map("HostID=MM").getString("ENTITY"));
		assertEquals("MMM", map("HostID=MM", "DestinationAddress=OURBANKAXXX").getString("ENTITY"));
		// CORE000077 stays on as well, since tables are emptied only between tests; the two
		// together make the DestinationAddress the ENTITY.
		feature("CORE000078", null, null);
		assertEquals("OURBANKAXXX", map("HostID=MM", "DestinationAddress=OURBANKAXXX").getString("ENTITY"));
	}
}
