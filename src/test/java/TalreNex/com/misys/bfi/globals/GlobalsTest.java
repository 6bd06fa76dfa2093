/*
 * Each test feeds fixed inputs to static helpers of Globals and checks the exact strings, numbers
 * or maps they return, including the fallbacks on bad, empty or missing input. Tests that need
 * data first insert rows through the inherited sql helper, and they can rely on their own rows
 * because ScriptTest empties every table before each test. Globals is then given the test's
 * ScriptContext. CheckRouting is the exception: it is handed its own connection to a separate
 * in-memory DMLIB database built from the classpath schema.
 */
package TalreNex.com.misys.bfi.globals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.misys.meridian.runtime.message.MessageImpl;

import host.Database;
import host.ScriptTest;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The public calls of Globals that no script takes down the same path. */
class GlobalsTest extends ScriptTest {

	@Test
	void swiftAndSepaFormats() {
		// Field 32A is YYMMDD, currency, then an amount with a comma decimal; the SEPA form uses a
		// dot and always two decimals.
		assertEquals("1234.56", Globals.getSepaAmountFromSwift32A("261217EUR1234,56"));
		// A trailing comma with no decimals still yields two zero decimals.
		assertEquals("1234.00", Globals.getSepaAmountFromSwift32A("261217EUR1234,"));
		// "26" is read as 2026, so the year is taken to lie in the 2000s.
		assertEquals("2026-12-17", Globals.getSepaDateFromSwift32A("261217EUR1234,56"));
		// The expected timestamp has seconds but no fraction or zone.
		assertTrue(Globals.getSystemDateInSepaFormat().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
		// The last two digits become the decimals: "12345" gives "123,45".
		assertEquals("123,45", Globals.formatSWIFTAmount("12345"));
		assertNull(Globals.formatSWIFTAmount("abc"));
		assertEquals("261217", Globals.formatSWIFTDate("2026-12-17"));
		// A date not in yyyy-MM-dd form gives a single space rather than null.
		assertEquals(" ", Globals.formatSWIFTDate("17/12/2026"));
		assertEquals("123,45", Globals.headerAmountToSwiftAmount("12345", "EUR"));
		// BHD has three fraction digits, so "7" is padded to "0,007".
		assertEquals("0,007", Globals.headerAmountToSwiftAmount("7", "BHD"));
		// A null currency falls back to two decimals.
		assertEquals("0,05", Globals.headerAmountToSwiftAmount("5", null));
		// Only the last six digits are kept, and shorter input is zero-padded to six.
		assertEquals("234567", Globals.makeSendersISN("1234567"));
		assertEquals("000042", Globals.makeSendersISN("42"));
		// The digits before the last six, here "1", become the session, padded to four.
		assertEquals("0001", Globals.makeSendersSession("1234567"));
		assertEquals("0000", Globals.makeSendersSession("42"));
		assertEquals(12.5, Globals.convert2Double("12.5"));
		// Unparseable text gives 99999999 instead of throwing.
		assertEquals(99999999, Globals.convert2Double("x"));
		assertFalse(Globals.isAllDigits("12a"));
		assertFalse(Globals.isMidasGenerated("SED12345"));
	}

	@Test
	void dealTypesThatRequireVerification() {
		// Surrounding spaces are ignored, but the match is case-sensitive and null is simply
		// false.
		assertTrue(Globals.dealTypeRequiresVerification(" LP "));
		assertFalse(Globals.dealTypeRequiresVerification("lp"));
		assertFalse(Globals.dealTypeRequiresVerification(null));
		// "XX" is named in the list "AA,XX", so with flag "Y" verification is not required.
		assertTrue(Globals.verificationByTrTNotRequired("XX", "Y", "AA,XX"));
		assertFalse(Globals.verificationByLoBNotRequired("TRY", "N", "TRY"));
	}

	@Test
	void alertDetailsAreCutAtTheNextTokenAndTheirLimit() {
		String name = "N".repeat(120);
		// NAME is 120 characters, longer than the limit the parser keeps.
		StringBuilder buffer = new StringBuilder("MATCH: 95\nTAG: 59\nMATCHINGTEXT: X\nNAME: " + name);
		// Every token follows on its own line, so each value runs only up to the next token.
		for (String token : new String[] { "ADDRESS:", "CITY:", "COUNTRY: IR\nIRAN", "STATE:", "ORIGIN:", "DESIGNATION:",
				"TYPE:", "SEARCH CODES:", "USER DATA 1:", "USER DATA 2:", "OFFICIAL REF:", "PASSPORT:", "BIC CODES:",
				"NATID:", "PLACE OF BIRTH:", "DATE OF BIRTH:", "ADDITIONAL INFOS:", "FML TYPE:", "FML PRIORITY:",
				"FML CONFIDENTIALITY:", "FML INFO:", "PEP-FEP:", "KEYWORDS:", "HYPERLINKS:", "TYS:", "ISN: 000042" }) {
			buffer.append('\n').append(token);
		}
		Map<?, ?> alert = Globals.parseAlertDetails(buffer.toString());
		assertNull(alert.get(Globals.OFAC_ID));
		assertEquals("95", alert.get(Globals.MATCH));
		// NAME is cut to its first 105 characters.
		assertEquals(name.substring(0, 105), alert.get(Globals.NAME));
		// The continuation line "IRAN" is joined to "IR" with " - ".
		assertEquals("IR - IRAN", alert.get("COUNTRY:"));
		// A token with nothing after it gives an empty string, not null.
		assertEquals("", alert.get(Globals.CITY));
		assertEquals("000042", alert.get("ISN:"));
		assertTrue(Globals.parseAlertDetails("").isEmpty());
		// A text naming only a few tokens is still parsed.
		alert = Globals.parseAlertDetails("MATCH: 95\nNAME: JOHN\nISN: 7");
		assertEquals("95", alert.get(Globals.MATCH));
		assertEquals("JOHN", alert.get(Globals.NAME));
	}

	@Test
	void dataLookUps() throws Exception {
		sql("INSERT INTO MESSAGES (MessageID, SepaPaymentMessageID) VALUES (9, 5)");
		sql("INSERT INTO bicplusiban VALUES ('OURBANKAXXX', 'Our Bank')");
		sql("INSERT INTO bicplus VALUES ('CORPDEFFXXX', 'CORP'), ('BANKDEFFXXX', 'BANK')");
		// 5.7 finds the row for 5, so the number is truncated, not rounded; 6 has no row and gives
		// 0.
		assertEquals(9, Globals.getPaymentMessageID(context, 5.7));
		assertEquals(0, Globals.getPaymentMessageID(context, 6));
		assertEquals("Our Bank", Globals.getPartyNameByBIC(context, "OURBANKAXXX"));
		assertNull(Globals.getPartyNameByBIC(context, "THEIRBNKXXX"));
		// The bicplus type CORP marks a BEI, and BANK does not.
		assertTrue(Globals.isBEI(context, "CORPDEFFXXX"));
		assertFalse(Globals.isBEI(context, "BANKDEFFXXX"));
	}

	@Test
	void switchableFeaturesFallBackToTheDefaultAndRetryInUpperCase() throws Exception {
		MessageImpl message = msg("SWIFT_MT103", null, "HostID=MM");
		// OptionalParameter1 is empty and OptionalParameter2 is P2.
		sql("INSERT INTO SWITCHABLEFEATURES VALUES ('CORE000099', 'MM', 'Y', '', 'P2')");
		// The lower-case reference still finds the upper-case row.
		assertEquals("Y", Globals.getSwitchableFeatures("core000099", "CurrentlyOn", "N", message, context));
		// An empty parameter falls back to the default, just as a missing row does.
		assertEquals("DEF", Globals.SwitchableFeatures("core000099", "OPTIONALPARAMETER1", "DEF", context, message));
		assertEquals("N", Globals.getSwitchableFeatures("CORE000099", "CURRENTLYON", "N",
				msg("SWIFT_MT103", null, "HostID=XX"), context));
		// With no HostID, SystemPrefix picks the host.
		assertEquals("P2", Globals.getSwitchableFeatures("CORE000099", "OPTIONALPARAMETER2", "N",
				msg("MidasPayment", null, "SystemPrefix=MM"), context));

		// GetSQLForHostSwitchables returns SQL text, which is run here on a separate connection;
		// its first column is the parameter.
		try (Connection con = Database.connect();
				ResultSet rs = con.createStatement().executeQuery(
						Globals.GetSQLForHostSwitchables("CORE000099", "OptionalParameter2", context, message))) {
			assertTrue(rs.next());
			assertEquals("P2", rs.getString(1));
		}
		ResultSet row = Globals.SwitchableFeaturesRS("MM", "CORE000099", context);
		assertTrue(row.next());
		assertEquals("Y", row.getString("CURRENTLYON"));
		// A host containing a quote gives no row rather than an SQL error.
		assertFalse(Globals.SwitchableFeaturesRS("O'X", "CORE000099", context).next());
	}

	@Test
	void checkRoutingReadsTheCustomerOfADmlibBackOffice() throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:DMLIB"); Statement stmt = con.createStatement()) {
			stmt.execute("RUNSCRIPT FROM 'classpath:schema.sql'");
			stmt.execute("INSERT INTO SDCUSTPD (BBCUST, BBCSID, BBDS01) VALUES ('100001', 'BANKDEFFXXX', '103')");
			// Both the customer number alone and the BIC alone lead to READY.
			assertEquals("READY", Globals.CheckRouting("MM", "OTHRDEFFXXX", "100001", "MT103", con, "test"));
			assertEquals("READY", Globals.CheckRouting("MM", "BANKDEFFXXX", "", "MT103", con, "test"));
		}
	}
}
