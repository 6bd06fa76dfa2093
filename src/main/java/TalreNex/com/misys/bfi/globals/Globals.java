/*
 * Static helpers for message-routing scripts. They resolve incoming host IDs and customer routing
 * outcomes. They decide whether a EUR MT103 or MT202 may use TARGET2 and rewrite its header and
 * party fields from the TARGET2 table. They also read switchable-feature settings and convert
 * dates, amounts and sender numbers between SWIFT and ISO-style text. Most query helpers take the
 * MessageManagerDB connection from the script context through getMMMConnection, close their own
 * statement and result set, and leave the connection open; isDuplicateMessage closes its
 * connection as well. The only shared mutable state is the deal-type table that
 * dealTypeRequiresVerification fills on first use.
 */
package TalreNex.com.misys.bfi.globals;

import com.misys.meridian.devtools.CurrencyEx;
import com.misys.meridian.shared.ContextException;
import com.misys.meridian.shared.MeridianException;
import com.misys.meridian.shared.PromptableFatalException;
import com.misys.meridian.shared.TransactionalException;
import com.misys.meridian.userapi.Lookup;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.MessageException;
import com.misys.meridian.userapi.RepeatBlock;
import com.misys.meridian.userapi.ScriptContext;
import com.misys.meridian.util.swift.SwitchableFeatures;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static; apart from the logger, the deal-type table is the only state, so nothing
 * here depends on an instance.
 */
public class Globals {

	private static Logger LOGGER = LoggerFactory.getLogger(Globals.class.getName());
	/**
	 * Maps each deal-type code to itself. dealTypeRequiresVerification fills it on its first call
	 * and only reads it afterwards; as a Hashtable, each single put or lookup is synchronized.
	 */
	private static Hashtable table = new Hashtable();

	public static final int UNKNOWN = -1, NO_HIT = 0, HIT = 1;
	/**
	 * Labels that parseAlertDetails searches for in alert text. COUNTRY has no trailing colon, so
	 * parseAlertDetails lists the literal "COUNTRY:" in its place; the map key for that value is
	 * therefore "COUNTRY:", not COUNTRY.
	 */
	public static final String OFAC_ID = "OFAC ID:", MATCH = "MATCH:", TAG = "TAG:", MATCHING_TEXT = "MATCHINGTEXT:",
			NAME = "NAME:", ADDRESS = "ADDRESS:", CITY = "CITY:", COUNTRY = "COUNTRY", STATE = "STATE:",
			ORIGIN = "ORIGIN:", DESIGNATION = "DESIGNATION:", TYPE = "TYPE:", SEARCH_CODES = "SEARCH CODES:";
	public static final String USER_DATA_1 = "USER DATA 1:", USER_DATA_2 = "USER DATA 2:";
	public static final String SYNONYMS_NONE = "Synonyms: none", NONE = "none";

	/**
	 * Resolves the host that an incoming message belongs to. It starts from the message's own
	 * HostID and, when a destination is given, replaces it with the SWIFTIncomingRoutingHostId
	 * lookup. A second lookup is tried on a shortened 12-character address. Failures are traced
	 * rather than thrown, so callers always get a string back.
	 */
	public static String setIncomingHostID(ScriptContext context, Message sourceMsg, String destination) {
		String hostId = "";

		context.logInfo("Destination Recieved from Swift Node = {}", new Object[] { destination });
		Connection con = null;
		try {
			con = getMMMConnection(context);
		} catch (ContextException ce) {
			context.trace(new StringBuilder("Failed to connect to Global connection ").append(ce).toString());
		}
		String destinationNoLT = "";
		try {
			// This value is what comes back when destination is null or empty, because the lookup
			// branch is then skipped.
			hostId = sourceMsg.getString("HostID");
			Lookup SWIFTIncomingRoutingHostId = context.getLookup("SWIFTIncomingRoutingHostId");
			if (destination != null && !destination.equals("")) {
				// With a non-empty destination, the lookup result replaces the message value even
				// when it is empty or null; the message HostID is not restored afterwards.
				hostId = SWIFTIncomingRoutingHostId.lookup(destination, false);
				// Retry without the logical terminal character (position 9 of a 12-character address)
				if ((hostId == null || hostId.equals("")) && (destination.length() == 12)) {
					// For example, a destination of BANKDEFFAXXX becomes BANKDEFFXXX, an
					// 11-character form that the routing lookup can also hold.
					destinationNoLT = new StringBuilder(destination.substring(0, 8)).append(destination.substring(9)).toString();
					hostId = SWIFTIncomingRoutingHostId.lookup(destinationNoLT, false);
				}
				context.logInfo("Host ID.  Recieved from Swift Node = {}", new Object[] { hostId });
			}
		} catch (Exception e) {
			context.trace(new StringBuilder("Failed to get HostId - ").append(e).toString());
		}
		return hostId;
	}

	/**
	 * True only for references longer than eight characters that start with SED or SET followed by
	 * six digits. For example, SED123456 gives true, SED12A456 gives false, and SET12345 is too
	 * short. Characters after the ninth are ignored, and a null reference throws.
	 */
	public static boolean isMidasGenerated(String transRef) {
		boolean result = false;
		String modulePrefix;
		String tradeNumber;
		if (transRef.length() > 8) {
			modulePrefix = transRef.substring(0, 3);
			tradeNumber = transRef.substring(3, 9);
			if ((modulePrefix.equals("SED") || modulePrefix.equals("SET")) && isAllDigits(tradeNumber)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Finds the message whose SepaPaymentMessageID equals msgID and returns its MessageID, or 0
	 * when no row matches or the query fails (the failure is logged). The first column is read as
	 * an int and widened to double. The statement and result set are closed here; the connection
	 * is not.
	 */
	public static double getPaymentMessageID(ScriptContext context, double msgID) throws TransactionalException {
		Connection con = null;
		ResultSet resultSet = null;
		PreparedStatement ps = null;
		double paymentID = 0;
		con = getMMMConnection(context);
		// The cast drops any fraction, so 12345.0 becomes 12345 in the query text.
		String sQuery = "SELECT MessageID FROM MESSAGES WHERE SepaPaymentMessageID = "
				+ (long) msgID;
		try {
			ps = con.prepareStatement(sQuery);
			resultSet = ps.executeQuery();
			if (resultSet.next()) {
				paymentID = resultSet.getInt(1);
			}
		} catch (SQLException ex) {
			context.logError("Failed to connect {}", new Object[] { ex });
		}
		closeStmt(ps);
		closeRs(resultSet);
		return paymentID;
	}

	/**
	 * Accepts only the ASCII digits 0 to 9. An empty string returns true, since the loop never
	 * runs.
	 */
	public static boolean isAllDigits(String str) {
		char ch;
		for (int n = 0; n < str.length(); n++) {
			ch = str.charAt(n);
			if ((ch >= '0' && ch <= '9')) {
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Detects which bank table the connection can see by running queries whose WHERE clause can
	 * never be true. A successful GZSDBANKPD probe gives "mPlus". If that probe fails with error
	 * code -204, the SDBANKPD probe is tried and gives "mR4". Any other outcome logs the error
	 * code and SQLState and returns an empty string.
	 */
	public static String testBankICD(Connection con) {
		String probeQuery = "";
		int sqlFileNotFound = -204;
		String strVersion = "";
		PreparedStatement ps = null;
		ResultSet resultSet;
		// The queries never return rows; they only probe which bank table exists
		try {
			LOGGER.info("testing for GMLIB...");
			probeQuery = "SELECT * FROM GZSDBANKPD WHERE BJBANK IS NULL AND BJBANK IS NOT NULL";
			// Only whether the statement executes matters; the empty result set is closed at once.
			ps = con.prepareStatement(probeQuery);
			resultSet = ps.executeQuery();
			strVersion = "mPlus";
			LOGGER.info("It is MidasPlus system not Midas");
			if (resultSet != null) {
				resultSet.close();
			}
		} catch (SQLException se) {
			// The failed probe's statement is closed before ps is reused for the second probe.
			closeStmt(ps);
			// Only this error code leads to the second probe; every other SQL error ends detection
			// with an empty version.
			if (se.getErrorCode() == sqlFileNotFound) {
				try {
					LOGGER.info("testing for DMLIB...");
					probeQuery = "SELECT * FROM SDBANKPD WHERE BJBANK IS NULL AND BJBANK IS NOT NULL";
					ps = con.prepareStatement(probeQuery);
					resultSet = ps.executeQuery();
					strVersion = "mR4";
					LOGGER.info("It is Midas system not MidasPlus");
					if (resultSet != null) {
						resultSet.close();
					}
				} catch (SQLException sse) {
					se.printStackTrace();
					LOGGER.error(new StringBuilder("Error code is: ").append(se.getErrorCode()).toString());
					LOGGER.error(new StringBuilder("SQLState is: ").append(se.getSQLState()).toString());
				}
			} else {
				se.printStackTrace();
				LOGGER.error(new StringBuilder("Error code is: ").append(se.getErrorCode()).toString());
				LOGGER.error(new StringBuilder("SQLState is: ").append(se.getSQLState()).toString());
			}
		}
		// Closes whichever statement was prepared last; closeStmt tolerates a null or already
		// closed statement.
		closeStmt(ps);
		return strVersion;
	}

	/**
	 * Rewrites an MT202 for TARGET2 delivery. It first picks a destination BIC from field 57A,
	 * then 58A, then a domestic line inside 58A, then the header DestinationAddress. It then
	 * searches the TARGET2 table for a row valid on the value date. If that row has a non-blank
	 * account holder, it sets the header, service, priority and party fields from it. Any
	 * exception closes the statement and result set and is rethrown as PromptableFatalException.
	 */
	public static void mapT2RouteMT202(ScriptContext context, Message sourceMsg) throws TransactionalException {
		Connection conn = getMMMConnection(context);
		String t2Addressee = "";
		String accountHolder = "";
		String changeType = "";
		String participationType = "";
		String destinationBIC = "";
		String accountWithInstBIC = "";
		String beneficiaryBIC = "";
		String testForBIC = "";
		String wrkBeneficiaryBIC = "";
		String domesticBank = "";
		int intDealValueDate = 0;
		int length = 0;
		Statement stmt = null;
		ResultSet rs = null;

		try {
			// Feature CORE000065 set to "Y" skips AccountWithInstitutionA entirely, so the
			// beneficiary branch below decides the destination.
			String doNotUse57A = getSwitchableFeatures("CORE000065", "CURRENTLYON", "N", sourceMsg, context);
			if ((!("Y".equals(doNotUse57A)))) {
				if (sourceMsg.getString("AccountWithInstitutionA") != null) {
					accountWithInstBIC = sourceMsg.getString("AccountWithInstitutionA");
					length = accountWithInstBIC.length();
					// Only an 8 to 10 character value is cut to its first eight characters and
					// given branch XXX. An 11-character value, or one shorter than 8, is used
					// unchanged.
					if (length < 11 && length > 7) {
						String wrkAccountWithInstBIC = accountWithInstBIC.substring(0, 8);
						destinationBIC = wrkAccountWithInstBIC.concat("XXX");
						context.logDebug("accountWithInstBIC: {}", new Object[] { accountWithInstBIC });
					} else {
						destinationBIC = accountWithInstBIC;
					}
				}
			}
			// This holds when field 57A is absent or was skipped by the feature above. testForBIC
			// keeps the first character of BeneficiaryA, and a "/" there marks an account line
			// rather than a BIC.
			if (accountWithInstBIC.equals("")) {
				testForBIC = sourceMsg.getString("BeneficiaryA");
				if (testForBIC != null) {
					testForBIC = testForBIC.substring(0, 1);
				}
				context.logDebug("testForBic: {}", new Object[] { testForBIC });
				if ((sourceMsg.getString("BeneficiaryA") != null) && (!("/".equals(testForBIC)))) {
					beneficiaryBIC = sourceMsg.getString("BeneficiaryA");
					length = beneficiaryBIC.length();
					// With fewer than 11 characters the first eight are kept plus XXX. A value
					// shorter than eight characters makes substring throw, which ends in
					// PromptableFatalException.
					if (length < 11) {
						wrkBeneficiaryBIC = beneficiaryBIC.substring(0, 8);
						destinationBIC = wrkBeneficiaryBIC.concat("XXX");
						context.logDebug("destinationBIC: {}", new Object[] { destinationBIC });
					} else {
						destinationBIC = beneficiaryBIC;
					}
				} else {
					// The domestic path needs feature CORE000047 on and a non-empty
					// OPTIONALPARAMETER1, which the code compares with the two characters it reads
					// as the country.
					String domesticPaymentFlag = getSwitchableFeatures("CORE000047", "CURRENTLYON", "N", sourceMsg, context);
					String countryCode = getSwitchableFeatures("CORE000047", "OPTIONALPARAMETER1", "",
							sourceMsg, context);

					if (("Y".equals(domesticPaymentFlag)) && ((countryCode != null) && (!(countryCode.equals(""))))
							&& (sourceMsg.getString("BeneficiaryA") != null)) {

						beneficiaryBIC = sourceMsg.getString("BeneficiaryA");
						// The Java literal "\\n" is the two characters backslash and n, not a
						// newline, so only a beneficiary holding that literal pair is searched.
						String endOfLine = "\\n";
						context.logDebug(" endOfLine {}", new Object[] { endOfLine });
						int i = beneficiaryBIC.indexOf(endOfLine);
						context.logDebug(" index {}", new Object[] { i });
						if (i != -1) {
							// Offsets count from the backslash. In "/123\nBANKFRPP" with a literal
							// \n, i is 4. The country is read from characters 10 to 11 ("FR"), and
							// the BIC from characters 6 to 13 ("BANKFRPP"), which yields
							// BANKFRPPXXX on a match.
							int start = i + 6;
							int end = i + 8;
							domesticBank = beneficiaryBIC.substring(start, end);
							context.logDebug(" DomesticBank {}", new Object[] { domesticBank });
							if (domesticBank.equals(countryCode)) {
								int startBIC = i + 2;
								int endBIC = i + 10;
								context.logDebug(" startBIC {}", new Object[] { startBIC });
								context.logDebug(" endBIC {}", new Object[] { endBIC });
								wrkBeneficiaryBIC = beneficiaryBIC.substring(startBIC, endBIC);
								destinationBIC = wrkBeneficiaryBIC.concat("XXX");
								context.logDebug("destinationBIC: {}", new Object[] { destinationBIC });
							} else {
								domesticBank = "";
							}
						}
					}
				}
			}
			// The header address is the fallback when neither 57A nor 58A supplied a BIC. It is
			// also used when 58A starts with "/" and no domestic bank matched.
			if ((((accountWithInstBIC.equals("")) && (beneficiaryBIC.equals(""))) || (((testForBIC.equals("/")))
					&& (accountWithInstBIC.equals("")) && (domesticBank.equals("")))) && (sourceMsg.getString("DestinationAddress") != null)) {

				int destAddressLen = sourceMsg.getString("DestinationAddress").length();
				// The first eight and the last three characters are joined, so a 12-character
				// BANKDEFFAXXX becomes BANKDEFFXXX. An address shorter than eight characters
				// throws.
				String headerBIC = sourceMsg.getString("DestinationAddress").substring(0, 8);
				String headerBranch = sourceMsg.getString("DestinationAddress").substring((destAddressLen - 3));
				destinationBIC = headerBIC + headerBranch;
			}
			if (sourceMsg.getString("ValueDateCcyAmount") != null) {

				// The YYMMDD prefix gets "20" prepended and becomes an eight-digit int, so it
				// compares numerically with TGTVLF and TGTVLT in the same form. Without this field
				// the date stays 0.
				String dealValueDate = sourceMsg.getString("ValueDateCcyAmount").substring(0, 6);
				String newDealValueDate = "20" + dealValueDate;
				context.logDebug("newDealValueDate: {}", new Object[] { newDealValueDate });
				intDealValueDate = Integer.parseInt(newDealValueDate);
				context.logDebug("intDealValueDate: {}", new Object[] { intDealValueDate });
			}

			String sql = "select * from TARGET2 where TGTBIC = ?";
			context.logDebug("SQL: {}", new Object[] { sql });
			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setString(1, destinationBIC);
			stmt = ps;
			rs = ps.executeQuery();

			// Only the first row that is valid on the value date and has a change type other than
			// D is used. A non-numeric TGTVLF or TGTVLT throws NumberFormatException, which
			// becomes a fatal exception.
			while (rs.next()) {
				String validFromDate = rs.getString("TGTVLF");
				int intValidFromDate = Integer.parseInt(validFromDate);
				context.logDebug("intValidFromDate: {}", new Object[] { intValidFromDate });
				context.logDebug("intDealValueDate : {}", new Object[] { intDealValueDate });
				String validToDate = rs.getString("TGTVLT");
				int intValidToDate = Integer.parseInt(validToDate);
				context.logDebug("intValidToDate: {}", new Object[] { intValidToDate });
				if ((intDealValueDate >= intValidFromDate) && (intDealValueDate <= intValidToDate)) {
					context.logDebug(
							"inside MT202 if ((intDealValueDate >= intValidFromDate) && (intDealValueDate <= intValidToDate))",
							new Object[0]);
					changeType = rs.getString("TGTCHG");
					if (!(changeType.trim().equalsIgnoreCase("D"))) {
						context.logDebug("inside MT202 if  (!changeType.trim().equalsIgnoreCase(D))", new Object[0]);
						t2Addressee = rs.getString("TGTADR");
						accountHolder = rs.getString("TGTACH");
						participationType = rs.getString("TGTPAR");
						break;
					}
				}
			}
			// A blank account holder, including the case where no row matched, leaves the message
			// unchanged except for the InitiationType reset further down.
			accountHolder = accountHolder.trim();
			if (!(accountHolder.equals(""))) {
				sourceMsg.setField("DestinationAddress", t2Addressee);
				sourceMsg.setField("B3ServiceId", "TGT");
				// Feature CORE000038 chooses the banking priority: "Y" gives NYNN, anything else
				// gives NNNN.
				String useMT202Priority = SwitchableFeatures(("CORE000038"), ("CURRENTLYON"), ("N"), context, sourceMsg);
				if (useMT202Priority.equals("Y")) {
					sourceMsg.setField("B3BankingPriority", "NYNN");
				} else {
					sourceMsg.setField("B3BankingPriority", "NNNN");
				}

				String equationFlag = getSwitchableFeatures("CORE000048", "CURRENTLYON", "N", sourceMsg, context);
				// SenderToReceiverInfo is blanked unless feature CORE000048 is "Y" and the field
				// already has a value.
				if (((sourceMsg.getString("SenderToReceiverInfo") == null) && (equationFlag.equals("Y")))
						|| !(equationFlag.equals("Y"))) {
					sourceMsg.setField("SenderToReceiverInfo", "");
				}

				String TARGET2InitiationType = sourceMsg.getString("InitiationType");
				if ((TARGET2InitiationType != null) && (TARGET2InitiationType.equals("T"))) {
					sourceMsg.setField("InitiationType", "");
				}
				String headerSender = "";
				if (sourceMsg.getString("SenderAddress") != null) {
					// Rebuilds the sender as its first eight plus last three characters, the same
					// way the destination header was shortened.
					int senderAddressLen = sourceMsg.getString("SenderAddress").length();
					String headerSenderBIC = sourceMsg.getString("SenderAddress").substring(0, 8);
					String headerSenderBranch = sourceMsg.getString("SenderAddress").substring((senderAddressLen - 3));
					headerSender = headerSenderBIC + headerSenderBranch;
				}
				// Participation type 01 blanks field 57A with a single space. Type 02 puts the
				// TARGET2 addressee into 57A.
				if (participationType.equals("01")) {
					sourceMsg.setField("AccountWithInstitutionA", " ");
				}
				if (participationType.equals("02")) {
					sourceMsg.setField("AccountWithInstitutionA", t2Addressee);
				}

				// Only for this addressee are the ordering institution and the receiver's
				// correspondent filled in from the header sender and the TARGET2 account holder.
				if (t2Addressee.equals("TRGTXEPMTGT")) {
					sourceMsg.setField("OrderingInstitutionA", headerSender);
					sourceMsg.setField("ReceiverCorrespondentA", accountHolder);
				}
			}
			// An InitiationType of "T" is cleared whether or not a TARGET2 row matched.
			String T2InitiationType = sourceMsg.getString("InitiationType");
			if ((T2InitiationType != null) && (T2InitiationType.equals("T"))) {
				sourceMsg.setField("InitiationType", "");
			}
		} catch (Exception ex) {
			closeStmt(stmt);
			closeRs(rs);
			throw new PromptableFatalException(new StringBuilder("Exception").append(ex).toString());
		}
		// On the normal path the statement is closed before its result set, and close failures are
		// only logged.
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException ex) {
				context.logError("Failed to close Statement - Target 2() {}", new Object[] { ex });
			}
		}
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException ex) {
				context.logError("Failed to close ResultSet - Target 2() {}", new Object[] { ex });
			}
		}

	}
	
	/**
	 * Rewrites an MT103 for TARGET2 delivery, like mapT2RouteMT202 but with customer-transfer
	 * fields. The destination BIC comes from the beneficiary, the intermediary and the
	 * account-with institution, or else from the header. A valid TARGET2 row supplies the new
	 * destination and party settings. Errors become PromptableFatalException after the JDBC
	 * objects are closed.
	 */
	public static void mapT2RouteMT103(ScriptContext context, Message sourceMsg) throws TransactionalException {
		Connection conn = getMMMConnection(context);
		String t2Addressee = "";
		String accountHolder = "";
		String changeType = "";
		String participationType = "";
		String destinationBIC = "";
		String beneficiaryCustomer = "";
		String beneficiaryFirstChar = "";
		String accountWithInstitution = "";
		String intermediaryInstitution ="";
		int intDealValueDate = 0;

		Statement stmt = null;
		ResultSet rs = null;
		try {
				// When both beneficiary fields are present, BeneficiaryCustomer (read second)
				// overrides BeneficiaryCustomerA. An empty beneficiary value makes substring
				// throw.
				if (sourceMsg.getString("BeneficiaryCustomerA") != null) {
					beneficiaryCustomer = sourceMsg.getString("BeneficiaryCustomerA");
					beneficiaryFirstChar = sourceMsg.getString("BeneficiaryCustomerA").substring(0,1);
				}
				if (sourceMsg.getString("BeneficiaryCustomer") != null) {
					beneficiaryCustomer = sourceMsg.getString("BeneficiaryCustomer");
					beneficiaryFirstChar = sourceMsg.getString("BeneficiaryCustomer").substring(0,1);
				}
				if (sourceMsg.getString("AccountWithInstitutionA") != null){
					accountWithInstitution =  sourceMsg.getString("AccountWithInstitutionA");
				}
				if (sourceMsg.getString("IntermediaryInstitutionA") != null) {
					intermediaryInstitution = sourceMsg.getString("IntermediaryInstitutionA");
				}
				// A "/" as the beneficiary's first character means an account line rather than a BIC.
				if ((beneficiaryCustomer.equals("") && accountWithInstitution.equals("") && intermediaryInstitution.equals("")) || (beneficiaryFirstChar.equals("/") && accountWithInstitution.equals("") && intermediaryInstitution.equals(""))) {	
					if(sourceMsg.getString("DestinationAddress") != null) {
						int destAddressLen = sourceMsg.getString("DestinationAddress").length();
						String headerBIC = sourceMsg.getString("DestinationAddress").substring(0, 8);
						String headerBranch = sourceMsg.getString("DestinationAddress").substring((destAddressLen - 3));
						destinationBIC = headerBIC + headerBranch;
						}
				} else {
					// The three assignments run in order, so the last one that applies wins. A
					// present intermediary beats the beneficiary, and the account-with institution
					// is used only when there is no intermediary.
					if ((!beneficiaryCustomer.equals("")) && (!beneficiaryFirstChar.equals("/"))) {
						int length = beneficiaryCustomer.length();
						// Values under 11 characters are cut to eight plus XXX, so BANKDEFF12
						// becomes BANKDEFFXXX. Fewer than eight characters throws.
						if (length < 11) {
							String wrkCustomerBIC = beneficiaryCustomer.substring(0, 8);
							destinationBIC = wrkCustomerBIC.concat("XXX");
						} else {
							destinationBIC = beneficiaryCustomer;
						}
					}
					if (!intermediaryInstitution.equals("")) {
						int length = intermediaryInstitution.length();
						if (length < 11) {
						String wrkInstitutionBIC = intermediaryInstitution.substring(0, 8);
						destinationBIC = wrkInstitutionBIC.concat("XXX");
					} else {
						destinationBIC = intermediaryInstitution;
					}
					}
					if (!accountWithInstitution.equals("") && intermediaryInstitution.equals("")) {
						int length = accountWithInstitution.length();
						if (length < 11) {
							String wrkaccountWithInstitutionBIC = accountWithInstitution.substring(0,8);
							destinationBIC = wrkaccountWithInstitutionBIC.concat("XXX");
						} else {
							destinationBIC = accountWithInstitution;
						}
					}
				}
				context.logDebug("destinationBIC: {}", new Object[] { destinationBIC });
				// Same YYMMDD to 20YYMMDD conversion as for MT202, taken here from the interbank
				// settled amount field; absent, the date stays 0.
				if (sourceMsg.getString("ValueDateCcyInterbankSettledAmt") != null) {

					String dealValueDate = sourceMsg.getString("ValueDateCcyInterbankSettledAmt").substring(0, 6);
					String newDealValueDate = "20" + dealValueDate;
					context.logDebug("newDealValueDate: {}", new Object[] { newDealValueDate });
					intDealValueDate = Integer.parseInt(newDealValueDate);
					context.logDebug("intDealValueDate: {}", new Object[] { intDealValueDate });
					}
			String sql = "select * from TARGET2 where TGTBIC = ?";
			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setString(1, destinationBIC);
			stmt = ps;
			rs = ps.executeQuery();
			// Picks the first row valid on the value date whose change type is not D; later rows
			// are ignored after the break.
			while (rs.next()) {
				String validFromDate = rs.getString("TGTVLF");
				int intValidFromDate = Integer.parseInt(validFromDate);
				context.logDebug("intValidFromDate: {}", new Object[] { intValidFromDate });
				String validToDate = rs.getString("TGTVLT");
				int intValidToDate = Integer.parseInt(validToDate);
				context.logDebug("intValidToDate: {}", new Object[] { intValidToDate });
				if ((intDealValueDate >= intValidFromDate) && (intDealValueDate <= intValidToDate)) {
					changeType = rs.getString("TGTCHG");
					if (!(changeType.trim().equalsIgnoreCase("D"))) {
						t2Addressee = rs.getString("TGTADR");
						accountHolder = rs.getString("TGTACH");
						participationType = rs.getString("TGTPAR");
						context.logDebug(new StringBuilder("t2Addressee: {}").append(t2Addressee).toString(), new Object[0]);
						context.logDebug(new StringBuilder("accountHolder: {}").append(accountHolder).toString(), new Object[0]);
						context.logDebug(new StringBuilder("participationType: {}").append(participationType).toString(), new Object[0]);
						break;
					}
				}
			}
			accountHolder = accountHolder.trim();
				if (!(accountHolder.equals(""))) {
					sourceMsg.setField("DestinationAddress", t2Addressee);
					// From here on destinationBIC holds the TARGET2 addressee, not the BIC chosen
					// earlier. The 02 and country checks below compare against that addressee.
					destinationBIC = t2Addressee;
					context.logDebug("destinationBIC: {}", new Object[] { destinationBIC });
					sourceMsg.setField("B3ServiceId", "TGT");
					// Unlike MT202, the priority here is always NYNN, with no feature check.
					sourceMsg.setField("B3BankingPriority", "NYNN");
					
					// SenderToReceiverInfo is blanked unless feature CORE000048 is "Y" and the
					// field already has a value.
					String equationFlag = getSwitchableFeatures("CORE000048","CURRENTLYON","N",sourceMsg, context);	
					if ((sourceMsg.getString("SenderToReceiverInfo")==null && equationFlag.equals("Y"))||!(equationFlag.equals("Y")))	{
						sourceMsg.setField("SenderToReceiverInfo","");
						}
					
					String TARGET2InitiationType = sourceMsg.getString("InitiationType");
					if (TARGET2InitiationType != null && TARGET2InitiationType.equals("T")) {
						sourceMsg.setField("InitiationType","");
						}
					
					// The sender's correspondent is always blanked when a TARGET2 row applies.
					sourceMsg.setField("SendersCorrespondentA", "");
					String headerSender = "";
					if (sourceMsg.getString("SenderAddress") != null) {
						int senderAddressLen = sourceMsg.getString("SenderAddress").length();
						String headerSenderBIC = sourceMsg.getString("SenderAddress").substring(0, 8);
						String headerSenderBranch = sourceMsg.getString("SenderAddress").substring((senderAddressLen - 3));
						headerSender = headerSenderBIC + headerSenderBranch;
						}	
					// Participation type 01 blanks the intermediary when one was given; otherwise
					// it blanks the account-with institution, in each case with a single space.
					if (participationType.equals("01")) {
						if(!intermediaryInstitution.equals("")) {
						sourceMsg.setField("IntermediaryInstitutionA", " ");
					} else {
						sourceMsg.setField("AccountWithInstitutionA", " ");
					}
				}
					// Because destinationBIC now equals the addressee, this blanks 57A only when
					// the original 57A value was the addressee itself.
					if (participationType.equals("02") && accountWithInstitution.equals(destinationBIC)) {
						sourceMsg.setField("AccountWithInstitutionA", " ");
					}
					if (t2Addressee.equals("TRGTXEPMTGT")){
						sourceMsg.setField("OrderingInstitutionA", headerSender);
						
						// Country code is at positions 5-6 of a BIC
						String destinationBICCountry = destinationBIC.substring(4, 6);
						// In this branch destinationBIC is "TRGTXEPMTGT", so its two characters
						// are "XE". The account holder's country is compared with them, and an
						// account holder shorter than six characters throws.
						String accountHolderCountry = accountHolder.substring(4, 6);
						context.logDebug("destinationBICCountry: {}", new Object[] { destinationBICCountry });
						context.logDebug("accountHolderCountry: {}", new Object[] { accountHolderCountry });
						// Differing countries put the account holder in the receiver's
						// correspondent field; equal countries set it to a single space.
						if (!destinationBICCountry.equals(accountHolderCountry)) {
							sourceMsg.setField("ReceiversCorrespondentA", accountHolder);
							context.logDebug("destinationBICCountry: {}", new Object[] { destinationBICCountry });
							context.logDebug("accountHolderCountry: {}", new Object[] { accountHolderCountry });
						}else {
							sourceMsg.setField("ReceiversCorrespondentA", " ");
						}
						String RCountry = sourceMsg.getString("ReceiversCorrespondentA");
						context.logDebug("RCountry: {}", new Object[] { RCountry });
					}
				} 
			// Cleared again here so that a "T" initiation type is removed even when no TARGET2 row
			// matched.
			String T2InitiationType = sourceMsg.getString("InitiationType");
			if (T2InitiationType != null && T2InitiationType.equals("T")) {
				sourceMsg.setField("InitiationType","");
			}
		} catch (Exception ex) {
				closeStmt(stmt);
				closeRs(rs);
		 		throw new PromptableFatalException(new StringBuilder("Exception").append(ex).toString());
		 	}
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException ex) {
				context.logError("Failed to close Statement - Target 2() {}", new Object[] { ex });
			}
		}
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException ex) {
				context.logError("Failed to close ResultSet - Target 2() {}", new Object[] { ex });
			}
		}

	}

	/**
	 * Decides whether a message qualifies for TARGET2. Only EUR messages of type MT103 or MT202
	 * whose own feature flag (CORE000044 or CORE000045) is "Y" can qualify. With the CORE000048
	 * and CORE000047 flags off and no "T" initiation type the answer is true. Otherwise one of
	 * three conditions must hold: service id TGT, initiation type "T", or a domestic beneficiary
	 * whose country matches. The method has a side effect: it clears InitiationType when it is
	 * "T".
	 */
	public static boolean checkT2Route(Message sourceMsg, ScriptContext context) throws TransactionalException {
		String MT103Flag = null;
		String MT202Flag = null;
		String equationFlag = null;
		String domesticPaymentsFlag = null;
		String TARGET2InitiationType = "";
		boolean validT2Route = false;

		context.logInfo(" ****** Inside checkT2Route ****** ", new Object[] {});
		context.logInfo(" checkT2Route() - sourceMsg.getString(CurrencyCode) - {}",
				new Object[] { sourceMsg.getString("CurrencyCode") });
		context.logInfo(" checkT2Route() - sourceMsg.getString(ExternalMessageType) - {}",
				new Object[] { sourceMsg.getString("ExternalMessageType") });

		// A missing or non-EUR currency returns false without reading any feature flags.
		if ((sourceMsg.getString("CurrencyCode") != null) && (sourceMsg.getString("CurrencyCode").equals("EUR"))) {
			MT103Flag = getSwitchableFeatures("CORE000044", "CURRENTLYON", "N", sourceMsg, context);
			MT202Flag = getSwitchableFeatures("CORE000045", "CURRENTLYON", "N", sourceMsg, context);
			domesticPaymentsFlag = getSwitchableFeatures("CORE000047", "CURRENTLYON", "N", sourceMsg, context);
			equationFlag = getSwitchableFeatures("CORE000048", "CURRENTLYON", "N", sourceMsg, context);
			if (sourceMsg.getString("InitiationType") != null) {
				TARGET2InitiationType = sourceMsg.getString("InitiationType");
			}
			// Each message type is paired with its own flag, so an MT202 is not accepted through
			// the MT103 flag.
			if ((sourceMsg.getString("ExternalMessageType") != null) 
				&& ((sourceMsg.getString("ExternalMessageType").equals("MT103")) && (MT103Flag.equals("Y")) ||
					(sourceMsg.getString("ExternalMessageType").equals("MT202")) && (MT202Flag.equals("Y")))) {
				// The plain route applies only when all three are off. Any one of them being set
				// sends the decision to the individual checks below, each of which can only turn
				// the result to true.
				if (!(equationFlag.equals("Y")) && !(domesticPaymentsFlag.equals("Y")) && !(TARGET2InitiationType.equals("T"))) {
					validT2Route = true;
					context.logInfo(" ****** after  checkT2Route() - validT2Route ****** {}", new Object[] { validT2Route });
				} else {
					if ((sourceMsg.getString("B3ServiceId") != null) && (sourceMsg.getString("B3ServiceId").equals("TGT"))) {
						validT2Route = true;
					}
					// Accepting a "T" initiation type also clears it on the message, so a second
					// call on the same message no longer sees "T".
					if (TARGET2InitiationType.equals("T")) {
						validT2Route = true;
						sourceMsg.setField("InitiationType","");
					}
					if (domesticPaymentsFlag.equals("Y")) {
						String countryCode = getSwitchableFeatures("CORE000047", "OPTIONALPARAMETER1", "",
								sourceMsg, context);
						if ((!countryCode.equals("")) && (countryCode != null)) {
							String wrkLOB = "";
							if (sourceMsg.getString("LineOfBusiness") != null) {
								wrkLOB = sourceMsg.getString("LineOfBusiness");
							}
							String excludedLoB = getSwitchableFeatures("CORE000047", "OPTIONALPARAMETER2", "",
									sourceMsg, context);
							// A line of business equal to OPTIONALPARAMETER2 skips the domestic
							// check. Comparison is exact, and an absent line of business counts as
							// empty.
							if (!(wrkLOB.equals(excludedLoB))) {
								if (sourceMsg.getString("BeneficiaryA") != null) {
									String beneficiaryDetails = sourceMsg.getString("BeneficiaryA");
									context.logDebug(" beneficiaryDetails {}", new Object[] { beneficiaryDetails });
									String endOfLine = "\\n";
									context.logDebug(" endOfLine {} ", new Object[] { endOfLine });
									int i = beneficiaryDetails.indexOf(endOfLine);
									context.logDebug(" index {}", new Object[] { i });
									// Same offsets as in mapT2RouteMT202: the two characters at
									// i+6 and i+7 after the literal backslash-n pair must equal
									// the configured country code.
									if (i != -1) {
										int start = i + 6;
										int end = i + 8;
										String domesticBank = beneficiaryDetails.substring(start, end);
										context.logDebug(" DomesticBank {}", new Object[] { domesticBank });
										if (domesticBank.equals(countryCode)) {
											validT2Route = true;
										}

									}
								}
							}
						}

					}

				}
			}
		}
		context.logInfo(" ****** after  checkT2Route() - validT2Route ****** {}", new Object[] { validT2Route });
		return validT2Route;
	}
	
	/**
	 * Reads the BIC from the first InstgAgt block's first FinInstnId block. An empty string is
	 * returned when either block is absent.
	 */
	public static String getSenderAddress(RepeatBlock rb) throws MessageException {
		String senderAddress = "";
		RepeatBlock grpHdr_InstgAgt = rb.getRepeatBlock("InstgAgt");
		if (grpHdr_InstgAgt.next()) {
			RepeatBlock grpHdr_InstgAgt_FinInstnId = grpHdr_InstgAgt.getRepeatBlock("FinInstnId");
			if (grpHdr_InstgAgt_FinInstnId.next()) {
				senderAddress = grpHdr_InstgAgt_FinInstnId.getString("BIC");
			}
		}
		// An eight-character BIC gets branch XXX, so BANKDEFF becomes BANKDEFFXXX. Other lengths
		// are returned unchanged.
		if (senderAddress.length() == 8) {
			senderAddress = new StringBuilder(senderAddress).append("XXX").toString();
		}
		return senderAddress;
	}

	/**
	 * Mirror of getSenderAddress for the InstdAgt block. An eight-character BIC gets branch XXX
	 * appended, so BANKDEFF becomes BANKDEFFXXX, and an empty string means the block was absent.
	 */
	public static String getDestinationAddress(RepeatBlock rb) throws MessageException {
		String destinationAddress = "";
		RepeatBlock grpHdr_InstdAgt = rb.getRepeatBlock("InstdAgt");
		if (grpHdr_InstdAgt.next()) {
			RepeatBlock grpHdr_InstdAgt_FinInstnId = grpHdr_InstdAgt.getRepeatBlock("FinInstnId");
			if (grpHdr_InstdAgt_FinInstnId.next()) {
				destinationAddress = grpHdr_InstdAgt_FinInstnId.getString("BIC");
			}
		}
		if (destinationAddress.length() == 8) {
			destinationAddress = new StringBuilder(destinationAddress).append("XXX").toString();
		}
		return destinationAddress;
	}

	/**
	 * Returns the institution name of the first bicplusiban row for the BIC. The result is null
	 * when no row exists or the query fails, so callers must handle null.
	 */
	public static String getPartyNameByBIC(ScriptContext context, String bic) throws TransactionalException {
		Connection con = null;
		ResultSet resultSet = null;
		PreparedStatement ps = null;
		String institutionName = null;
		con = getMMMConnection(context);
		String sQuery = "SELECT institution FROM bicplusiban WHERE bic = ?";
		try {
			ps = con.prepareStatement(sQuery);
			ps.setString(1, bic);
			resultSet = ps.executeQuery();
			if (resultSet.next()) {
				institutionName = resultSet.getString(1);
			}
		} catch (SQLException ex) {
			context.logError("Failed to connect {}", new Object[] { ex });
		}
		closeStmt(ps);
		closeRs(resultSet);
		return institutionName;
	}

	/**
	 * True only when the bicplus subtype for the code is one of the six listed values. A missing
	 * row, a null subtype or a failed query all give false. The comparison is exact and
	 * case-sensitive.
	 */
	public static boolean isBEI(ScriptContext context, String BEI) throws TransactionalException {
		Connection con = null;
		ResultSet resultSet = null;
		PreparedStatement ps = null;
		String subtype = null;
		con = getMMMConnection(context);
		String sQuery = "SELECT subtype FROM bicplus WHERE bic = ?";
		try {
			ps = con.prepareStatement(sQuery);
			ps.setString(1, BEI);
			resultSet = ps.executeQuery();
			if (resultSet.next()) {
				subtype = resultSet.getString(1);
			}
		} catch (SQLException ex) {
			context.logError("Failed to connect {}", new Object[] { ex });
		}
		closeStmt(ps);
		closeRs(resultSet);
		if (subtype != null) {
			if (subtype.equals("BEID") || subtype.equals("TRCO") || subtype.equals("TESP") 
					|| subtype.equals("MCCO") || subtype.equals("SMDP") || subtype.equals("CORP")) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Formats the current time in the JVM's default zone as year-month-day, a literal T, then
	 * hours, minutes and seconds, without a zone or fraction.
	 */
	public static String getSystemDateInSepaFormat() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		String sepaDate = sdf.format(new Date());
		return sepaDate;
	}

	/**
	 * Turns the amount part of a field 32A into dot-decimal text. Callers must pass at least nine
	 * characters, since the first nine are skipped as the date and currency code.
	 */
	public static String getSepaAmountFromSwift32A(String f32A) {
		// Field 32A is YYMMDD + currency code, followed by the amount with a comma decimal separator
		String f32AAmount = f32A.substring(9);
		// Text without a comma is returned unchanged.
		if (f32AAmount.indexOf(",") != -1) {
			// String.split drops trailing empty parts, so "1000," gives one part and becomes
			// "1000.00", while "1234,56" becomes "1234.56" and ",5" becomes ".5".
			String[] amountArray = f32AAmount.split("[,]");
			if (amountArray.length == 1) {
				f32AAmount = new StringBuilder(amountArray[0]).append(".00").toString();
			} else if (amountArray.length > 1) {
				f32AAmount = new StringBuilder(amountArray[0]).append(".").append(amountArray[1]).toString();
			}
		}

		return f32AAmount;
	}

	/**
	 * Reformats the YYMMDD at the start of a field 32A as 20YY-MM-DD. The century is always taken
	 * as 20, and input shorter than six characters throws.
	 */
	public static String getSepaDateFromSwift32A(String f32A) {
		String sepaDate = f32A.substring(0, 6);
		sepaDate = new StringBuilder("20").append(sepaDate.substring(0, 2)).append("-").append(sepaDate.substring(2, 4))
				.append("-").append(sepaDate.substring(4)).toString();
		return sepaDate;
	}

	/**
	 * True when MESSAGES holds another message with the same TransactionReference and
	 * ExternalMessageType.
	 */
	public static boolean isDuplicateMessage(ScriptContext context, Message msg) throws MeridianException {
		Connection con = getMMMConnection(context);
		PreparedStatement ps = null;
		ResultSet resultSet = null;
		boolean duplicate = false;
		try {
			// The MessageID condition keeps the message from matching its own row, so only another
			// stored message counts.
			ps = con.prepareStatement("SELECT MessageID FROM MESSAGES WHERE TransactionReference = ?"
					+ " AND ExternalMessageType = ? AND MessageID <> ?");
			ps.setString(1, msg.getString("TransactionReference"));
			ps.setString(2, msg.getString("ExternalMessageType"));
			// The double is bound as an object, leaving its conversion for the comparison with
			// MessageID to the driver.
			ps.setObject(3, msg.getDouble("MessageID"));
			resultSet = ps.executeQuery();
			// Any returned row means a duplicate; the row's contents are not read.
			duplicate = resultSet.next();
		} catch (SQLException ex) {
			context.logError("Failed to check for a duplicate {}", new Object[] { ex });
		}
		// Unlike the other query helpers, this also closes the connection obtained from the
		// context.
		closeDBResources(resultSet, ps, con);
		return duplicate;
	}

	/**
	 * Chooses the version from the JDBC URL when it names DMLIB (giving "mR4") or GMLIB (giving
	 * "mPlus"); DMLIB is checked first. Only when neither appears is testBankICD asked to probe
	 * the tables. Any exception is swallowed and an empty string is returned.
	 */
	public static String checkMidasVersion(Connection conn) {
		int idxR4;
		int idxMidasPlus;
		String strURL = "";
		String strVersion = "";

		try {
			strURL = conn.getMetaData().getURL();
			idxR4 = strURL.indexOf("DMLIB");
			idxMidasPlus = strURL.indexOf("GMLIB");
			if (idxR4 >= 0) {
				strVersion = "mR4";
			} else if (idxMidasPlus >= 0) {
				strVersion = "mPlus";
			} else {
				strVersion = testBankICD(conn);
			}
		} catch (Exception e) {
		}

		return strVersion;
	}

	/**
	 * Looks up the customer's routing table and reports READY or NOTGEN for the message type, or
	 * an empty string when no slot matches or no query ran. Null destination and customer number
	 * are treated as empty. The zone is used only for the mPlus queries, and messageType must have
	 * at least five characters.
	 */
	public static String CheckRouting(String zone, String destination, String midasCustomerNo, String messageType,
			Connection con, String callFrom) {
		if (destination == null) {
			destination = "";
		}
		if (midasCustomerNo == null) {
			midasCustomerNo = "";
		}
		String routeTo = new String();
		String[] notGenMsg = new String[15];
		String[] readyMsg = new String[15];
		String query = new String();
		ResultSet resultSet = null;
		PreparedStatement ps = null;
		boolean byCust = false;
		String strVersion = checkMidasVersion(con);

		// The customer number is preferred when it is set, differs from the destination and is not
		// "000000"; otherwise the destination is used. When both are empty, or the version is
		// neither mR4 nor mPlus, no query runs and every slot stays null.
		if (!midasCustomerNo.equals("") && !midasCustomerNo.equals(destination) && !midasCustomerNo.equals("000000")) {
			if (strVersion.equals("mR4")) {
				query = new StringBuilder("SELECT * FROM SDCUSTPD WHERE BBCUST = '")
						.append(midasCustomerNo).append("'").toString();
			} else if (strVersion.equals("mPlus")) {
				query = "SELECT GZSDCUSTPD.*, A8BRCD, A8ZONE, ZOZONE, ZOMSYS FROM GZSDCUSTPD, GZSDBRCHPD, GPZONEPD WHERE BBBRCD = A8BRCD AND A8ZONE = ZOZONE AND ZOMSYS = ? AND BBCUST = ?";
			}
			byCust = true;
		} else if (!destination.equals("")) {
			if (strVersion.equals("mR4")) {
				query = new StringBuilder("SELECT * FROM SDCUSTPD WHERE BBCSID = '").append(destination).append("'")
						.toString();
			} else if (strVersion.equals("mPlus")) {
				query = "SELECT GZSDCUSTPD.*, A8BRCD, A8ZONE, ZOZONE, ZOMSYS FROM GZSDCUSTPD, GZSDBRCHPD, GPZONEPD WHERE BBBRCD = A8BRCD AND A8ZONE = ZOZONE AND ZOMSYS = ? AND BBCSID = ?";
			}
		}
		if (!query.equals("")) {
			try {
				ps = con.prepareStatement(query);
				// The mR4 queries carry their key in the SQL text, while the mPlus queries take
				// the trimmed zone and the key as two bind parameters.
				if (strVersion.equals("mPlus")) {
					ps.setString(1, zone.trim());
					if (byCust) {
						ps.setString(2, midasCustomerNo);
					} else {
						ps.setString(2, destination);
					}
				}
				resultSet = ps.executeQuery();
				if (!resultSet.equals("") && (resultSet != null)) {
					// Each row overwrites all 15 slots of both arrays, so when several rows match,
					// the last row read decides the result.
					while (resultSet.next()) {
						notGenMsg[0] = resultSet.getString("BBNG01");
						notGenMsg[1] = resultSet.getString("BBNG02");
						notGenMsg[2] = resultSet.getString("BBNG03");
						notGenMsg[3] = resultSet.getString("BBNG04");
						notGenMsg[4] = resultSet.getString("BBNG05");
						notGenMsg[5] = resultSet.getString("BBNG06");
						notGenMsg[6] = resultSet.getString("BBNG07");
						notGenMsg[7] = resultSet.getString("BBNG08");
						notGenMsg[8] = resultSet.getString("BBNG09");
						notGenMsg[9] = resultSet.getString("BBNG10");
						notGenMsg[10] = resultSet.getString("BBNG11");
						notGenMsg[11] = resultSet.getString("BBNG12");
						notGenMsg[12] = resultSet.getString("BBNG13");
						notGenMsg[13] = resultSet.getString("BBNG14");
						notGenMsg[14] = resultSet.getString("BBNG15");

						readyMsg[0] = resultSet.getString("BBDS01");
						readyMsg[1] = resultSet.getString("BBDS02");
						readyMsg[2] = resultSet.getString("BBDS03");
						readyMsg[3] = resultSet.getString("BBDS04");
						readyMsg[4] = resultSet.getString("BBDS05");
						readyMsg[5] = resultSet.getString("BBDS06");
						readyMsg[6] = resultSet.getString("BBDS07");
						readyMsg[7] = resultSet.getString("BBDS08");
						readyMsg[8] = resultSet.getString("BBDS09");
						readyMsg[9] = resultSet.getString("BBDS10");
						readyMsg[10] = resultSet.getString("BBDS11");
						readyMsg[11] = resultSet.getString("BBDS12");
						readyMsg[12] = resultSet.getString("BBDS13");
						readyMsg[13] = resultSet.getString("BBDS14");
						readyMsg[14] = resultSet.getString("BBDS15");
					}
				} else {
					LOGGER.debug("DB error - Customer /{}/ {}", midasCustomerNo, destination);
				}
			} catch (SQLException ex) {
				LOGGER.error("Failed to connect {}", ex);
				LOGGER.error("Global GetCustomerDetail - Call by {}", callFrom);
			}
		}
		// For MT103 the candidates are 103 (exact), 1** (group) and 10* (subgroup); a slot value
		// of *** matches every type.
		String msgNumber = messageType.substring(2, 5);
		String msgGroup = new StringBuilder(messageType.substring(2, 3)).append("**").toString();
		String msgSubGroup = new StringBuilder(messageType.substring(2, 4)).append("*").toString();
		String msgFound = "N";
		int i = 0;
		// Slots are checked in order, and the loop stops after the first slot that matches
		// anything. Within one slot a NOTGEN match is tested after READY and overrides it.
		while (i < 15 && msgFound.equals("N")) {
			if (((readyMsg[i] != null) && 
						((readyMsg[i].equals(msgNumber)) || 
						(readyMsg[i].equals(msgGroup)) || 
						(readyMsg[i].equals(msgSubGroup)) || 
						(readyMsg[i].equals("***")))))	{
				msgFound = "Y";
				routeTo = "READY";
			}
			if (((notGenMsg[i] != null) 
						&&
						((notGenMsg[i].equals(msgNumber)) || 
						(notGenMsg[i].equals(msgGroup)) || 
						(notGenMsg[i].equals(msgSubGroup)) || 
						(notGenMsg[i].equals("***"))))) {
				msgFound = "Y";
				routeTo = "NOTGEN";
			}
			++i;
		}
		if (ps != null) {
			try {
				ps.close();
			} catch (SQLException ex) {
				LOGGER.error("Failed to close Statement - Globle CheckRouting {}", ex);
			}
		}
		if (resultSet != null) {
			try {
				resultSet.close();
			} catch (SQLException ex) {
				LOGGER.error("Failed to close ResultSet - Globle CheckRouting {}", ex);
			}
		}
		return routeTo;
	}

	/**
	 * Each close has its own try, so a failure or null argument in one step does not stop the
	 * next. All exceptions are ignored.
	 */
	public static void closeDBResources(ResultSet rs, Statement stmt, Connection conn) {
		try {
			rs.close();
		} catch (Exception dbRsExc) {
		}
		try {
			stmt.close();
		} catch (Exception dbStmtExc) {
		}
		try {
			conn.close();
		} catch (Exception dbConExc) {
		}

	}

	/**
	 * Null is allowed, and an SQLException from close is ignored.
	 */
	public static void closeRs(ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException rsEx) {
			}
		}
	}

	/**
	 * Null is allowed, and an SQLException from close is ignored.
	 */
	public static void closeStmt(Statement stmt) {
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (SQLException ex) {
		}
	}

	/**
	 * Text that does not parse yields 99999999 rather than an exception. A null argument is not
	 * covered, because Double.parseDouble throws NullPointerException for it, which this catch
	 * does not handle.
	 */
	public static double convert2Double(String strDouble) {
		double doubleAmount = 99999999;
		try {
			doubleAmount = Double.parseDouble(strDouble);
		} catch (NumberFormatException e) {
		}
		return doubleAmount;
	}

	/**
	 * True when the trimmed deal type is one of the 22 listed codes (8 FX, 14 money-market). Null
	 * or blank input gives false, and the match is case-sensitive.
	 */
	public static boolean dealTypeRequiresVerification(String dealType) {
		// The deal type table is filled once, on first use
		if (table.size() <= 0) {
			String fxDealTypes = "FS,FP,CX,OP,OT,SW,SI,PI";
			String mmDealTypes = "IT,IP,TD,TI,CI,CD,CL,DL,FL,FT,DT,LT,DP,LP";
			StringTokenizer tokens = new StringTokenizer(fxDealTypes + "," + mmDealTypes, ",");
			while (tokens.hasMoreTokens()) {
				String token = tokens.nextToken();
				String name = token.trim();
				// Empty tokens and repeats are skipped, so the table holds each code once, keyed
				// to itself.
				if (name.trim().length() > 0 && !table.containsKey(name.trim())) {
					table.put(name.trim(), name.trim());
				}
			}
		}
		if (dealType != null && dealType.trim().length() > 0) {
			return table.containsKey(dealType.trim());
		}
		return false;
	}

	/**
	 * Reads an amount written with a comma as decimal separator and treats it as hundredths. For
	 * example, "12345" becomes "123,45" and "100" becomes "1,". At most two decimals are kept, the
	 * comma is always shown, and a parse failure logs and returns null.
	 */
	public static String formatSWIFTAmount(String in) {
		String val = null;
		try {
			DecimalFormatSymbols dfs = new DecimalFormatSymbols();
			dfs.setDecimalSeparator(',');
			DecimalFormat df = new DecimalFormat();
			df.setDecimalFormatSymbols(dfs);
			Number out = df.parse(in);
			DecimalFormat dfOut = new DecimalFormat("#.##");
			dfOut.setDecimalFormatSymbols(dfs);
			dfOut.setDecimalSeparatorAlwaysShown(true);
			val = dfOut.format(out.doubleValue() / 100.0);
		} catch (Exception ex) {
			LOGGER.error("oops - {}", ex.getMessage());
		}
		return val;
	}

	/**
	 * Converts year-month-day text with dashes into the six-digit yyMMdd form, dropping the
	 * century. Unparsable text returns a single space instead of throwing.
	 */
	public static String formatSWIFTDate(String dateIn) {
		String timeSWIFT = " ";
		SimpleDateFormat formatterIn = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat formatterSWIFT = new SimpleDateFormat("yyMMdd");
		try {
			Date dtDateIn = formatterIn.parse(dateIn);
			timeSWIFT = formatterSWIFT.format(dtDateIn);
		} catch (ParseException e) {
		}
		return timeSWIFT;
	}

	/**
	 * systemPrefix does not affect the result: this opens the same MessageManagerDB connection as
	 * getMMMConnection.
	 */
	public static Connection getGlobalConnection(String systemPrefix, ScriptContext context) throws ContextException {
		String connectionName = "MessageManagerDB";
		return context.getConnection(connectionName);
	}

	/**
	 * A ContextException from the context is passed to the caller. Most helpers here declare
	 * TransactionalException and let it propagate, while setIncomingHostID catches it.
	 */
	public static Connection getMMMConnection(ScriptContext context) throws ContextException {
		String connectionName = "MessageManagerDB";
		return context.getConnection(connectionName);
	}

	/**
	 * Returns the first column of the first MESSAGES row whose fieldName column equals msgID and
	 * whose host and external message type match. The value is read as an int and widened to
	 * double, and 0 means no row or a failed query.
	 */
	public static double getSepaMessageID(ScriptContext context, double msgID, String fieldName, String hostID,
			String msgType, String selectFieldName) throws TransactionalException {
		Connection con = null;
		ResultSet resultSet = null;
		PreparedStatement ps = null;
		double paymentID = 0;
		con = getMMMConnection(context);
		// A null or blank select column falls back to MessageID.
		if (selectFieldName == null || selectFieldName.trim().equals("")) {
			selectFieldName = "MessageID";
		}
		// Both column names go into the SQL text as passed; only the three values are bound as
		// parameters, with msgID truncated to a long.
		String sQuery = "SELECT " + selectFieldName + " FROM MESSAGES WHERE " + fieldName
				+ " = ? AND HOSTID = ? AND EXTERNALMESSAGETYPE = ?";
		context.trace(new StringBuilder("******CDB******  Running SQL Query ").append(sQuery).toString());
		try {
			ps = con.prepareStatement(sQuery);
			ps.setLong(1, (long) msgID);
			ps.setString(2, hostID);
			ps.setString(3, msgType);
			resultSet = ps.executeQuery();
			if (resultSet.next()) {
				paymentID = resultSet.getInt(1);
			}
		} catch (SQLException ex) {
			context.logError("Failed to connect {}", new Object[] { ex });
		}
		closeStmt(ps);
		closeRs(resultSet);
		return paymentID;
	}

	/**
	 * Splits a screening alert into a map keyed by each of the 31 labels, even those missing from
	 * the text, which map to null. A null or empty buffer gives an empty map. Each value runs from
	 * the end of its label to the next label found later in the list, is trimmed, has newlines
	 * joined with " - " and is cut to its length limit. Labels are found by first occurrence, so a
	 * label appearing after the next one makes substring throw.
	 */
	public static Map parseAlertDetails(String buffer) {
		Map tagMap = new HashMap();
		if (buffer != null && !buffer.equals("")) {
			String[] alertTokens = { OFAC_ID, MATCH, TAG, MATCHING_TEXT, NAME, ADDRESS, CITY, "COUNTRY:", STATE, ORIGIN,
					DESIGNATION, TYPE, SEARCH_CODES, USER_DATA_1, USER_DATA_2, "OFFICIAL REF:", "PASSPORT:",
					"BIC CODES:", "NATID:", "PLACE OF BIRTH:", "DATE OF BIRTH:", "ADDITIONAL INFOS:", "FML TYPE:",
					"FML PRIORITY:", "FML CONFIDENTIALITY:", "FML INFO:", "PEP-FEP:", "KEYWORDS:", "HYPERLINKS:",
					"TYS:", "ISN:" };
			// Maximum value length per token; -1 means not truncated
			int[] alertTokenLengths = { -1, -1, -1, -1, 105, 70, 35, 35, -1, 10, -1, 15, 36, 32, 32, -1, -1, -1, -1,
					-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };


			int startPos = -1;
			int endPos = -1;
			int indexOfLastToken = alertTokens.length - 1;
			String tempValue = null;
			String tokenValue = null;
			String currentToken = null;
			String nextToken = null;
			for (int i = 0; i < alertTokens.length; i++) {

				currentToken = alertTokens[i];
				// The last label has no successor, so its value runs to the end of the buffer.
				if (i <= (indexOfLastToken - 1)) {
					nextToken = alertTokens[i + 1];
				} else {
					nextToken = null;
				}

				startPos = buffer.indexOf(currentToken);

				if (nextToken != null) {
					endPos = buffer.indexOf(nextToken);
				} else {
					endPos = buffer.length();
				}
				// A next token that is absent ends nothing: the value runs to the first later one
				// that is present, or to the end of the buffer.
				for (int j = i + 2; endPos == -1; j++) {
					endPos = (j <= indexOfLastToken) ? buffer.indexOf(alertTokens[j]) : buffer.length();
				}

				// For "TAG: 50K\nNAME: SOME\nLINE", MATCHINGTEXT: is absent, so TAG's value ends
				// at NAME: and is "50K". NAME's value, after trimming, becomes "SOME - LINE".
				if (startPos != -1) {
					tempValue = buffer.substring(startPos + currentToken.length(), endPos).trim()
							.replaceAll("\n", " - ");
					int tokenLength = alertTokenLengths[i];
					// Only positive limits truncate. NAME is cut to 105 characters and ORIGIN to
					// 10; labels marked -1 keep their full value.
					if ((tokenLength > 0) && (tempValue.length() > tokenLength)) {
						tempValue = tempValue.substring(0, alertTokenLengths[i]);
					}
					tokenValue = tempValue;
				} else {
					tokenValue = null;
				}

				LOGGER.info("Index i = {} currentToken = {} token value = {}",
						new Object[] { Integer.valueOf(i), currentToken, tokenValue });
				tagMap.put(currentToken, tokenValue);
			}
			return tagMap;
		} else {
			return tagMap;
		}
	}
	
	/**
	 * True when the broker code stored for the deal appears as an exact token in the
	 * comma-separated list. Tokens are not trimmed, so "A, B" holds " B", not "B". Any exception,
	 * including a short or missing TRNO, is logged and gives false.
	 */
	public static boolean suppressByBrokerCode(Message sourceMsg, String brokerCodeList, ScriptContext context) {
		
		boolean suppressMessage = false;

		try {
			String dealNum = sourceMsg.getString("TRNO");
			// A reference starting with CAN takes characters 6 to 11, otherwise characters 2 to 7.
			// For example, XX123456 gives 123456, and CANXXX123456 gives 123456.
			if (dealNum.startsWith("CAN")) {
				dealNum = dealNum.substring(6, 12);
			} else {
				dealNum = dealNum.substring(2, 8);
			}
			String sql = "select FHBROK from GZFXDEALPP where FHDN38 = ?";
			context.logDebug("suppressByBrokerCode TRNO = {}, dealNum = {}, sql = {}",
					new Object[] { sourceMsg.getString("TRNO"), dealNum, sql });

			// This uses the named DB2ConnectorGMLIB connection rather than MessageManagerDB. On
			// the normal path it is closed together with the statement and result set.
			Connection conn = context.getConnection("DB2ConnectorGMLIB");
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, dealNum);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				String brokerCode = rs.getString("FHBROK");
				StringTokenizer tkzr = new StringTokenizer(brokerCodeList, ",");
				while (tkzr.hasMoreTokens()) {
					String broker = tkzr.nextToken();
					if (broker.equals(brokerCode)) {
						suppressMessage = true;
					}
				}
			}
			closeDBResources(rs, stmt, conn);
		} catch (Exception e1) {
			context.logError("suppressByBrokerCode ******* Exception: {}", new Object[] { e1 });
		}
		return suppressMessage;
	}

	/**
	 * Same lookup as getSwitchableFeatures, with the context and message arguments in the opposite
	 * order.
	 */
	public static String SwitchableFeatures(String pFeatureRef, String pQueryColumn, String pDefaultVal,
			ScriptContext context, Message targetMsg) throws TransactionalException {
		return getSwitchableFeatures(pFeatureRef, pQueryColumn, pDefaultVal, targetMsg, context);
	}

	/**
	 * Returns one optional parameter of a switchable feature for the message's host. It falls back
	 * to pDefaultVal when the feature is off, the parameter is missing or empty, or any step
	 * fails. Errors are logged, not thrown.
	 */
	public static String getSwitchableFeatures(String pFeatureRef, String pQueryColumn, String pDefaultVal,
			Message targetMsg,ScriptContext context) throws TransactionalException {
		
		String HostIdColumn = "HostID";
		String HostId = "";
		String featureReference = pFeatureRef;
		Map optionalParamMap = new HashMap();
		
		try {

			// For message names with this prefix the host is read from SystemPrefix instead of
			// HostID. If reading fails, the host stays empty and the lookups still run with it.
			if (targetMsg.getMessageName().startsWith("Midas")) {
				HostIdColumn = "SystemPrefix";
			}
			HostId = targetMsg.getString(HostIdColumn);
		} catch (Exception e) {
			context.logError("Globals.getSwitchableFeatures - HostId not found in targetMsg", new Object[0]);
		}
		
		try {
			// When the feature is not on under the reference as given, the upper-cased reference
			// is used instead. For example, core000047 is retried as CORE000047.
			if (!(SwitchableFeatures.isOn(featureReference, HostId, new Long(1)))) {
				featureReference = pFeatureRef.toUpperCase();
			}
		} catch (Exception e) {
			context.logError("Globals.getSwitchableFeatures - Error checking switchable feature reference: {}",
					new Object[] { featureReference });
		}
		
		String returnString = "";
		try {
			// Every call checks feature version 1. The parameter name is upper-cased before the
			// map lookup, so the column argument is case-insensitive.
			if (SwitchableFeatures.isOn(featureReference, HostId, new Long(1))) {
				optionalParamMap = SwitchableFeatures.getOptionalParam(featureReference, HostId, new Long(1));
				if (optionalParamMap.get(pQueryColumn.toUpperCase()) != null) {
					returnString = (String) optionalParamMap.get(pQueryColumn.toUpperCase());
				}
			}
		} catch (Exception e) {
			context.logError(
					new StringBuilder("Globals.getSwitchableFeatures - Error getting switchable feature details. Feature Reference: ")
							.append(featureReference).toString(), new Object[0]);
		}
		
		if (returnString == null || returnString.equals("")) {
			returnString = pDefaultVal;
		}
		return returnString;
	}

	/**
	 * Inserts a comma before the currency's fraction digits in an integer amount. For EUR, "12345"
	 * becomes "123,45", "45" becomes "0,45" and "5" becomes "0,05". A three-digit currency turns
	 * "5" into "0,005", and a zero-digit currency turns "12345" into "12345,". Without a
	 * three-letter code two digits are assumed, and unlisted length combinations return the amount
	 * unchanged.
	 */
	public static String headerAmountToSwiftAmount(String amount, String currencyCode) {
		int fractionDigits = 2;

		if ((currencyCode != null) && (currencyCode.trim().length() == 3)) {
			CurrencyEx currencyObj = CurrencyEx.getInstance(currencyCode);
			fractionDigits = currencyObj.getDefaultFractionDigits();
		}

		int lenAmount = amount.length();
		if (lenAmount > fractionDigits) {
			amount = new StringBuilder(amount.substring(0, (lenAmount - fractionDigits)))
					.append(",").append(amount.substring(lenAmount - fractionDigits)).toString();
		} else if (lenAmount == fractionDigits) {
			amount = new StringBuilder("0,").append(amount).toString();
		} else if ((fractionDigits == 2 && lenAmount == 1) || (fractionDigits == 3 && lenAmount == 2)) {
			amount = new StringBuilder("0,0").append(amount).toString();
		} else if (fractionDigits == 3 && lenAmount == 1) {
			amount = new StringBuilder("0,00").append(amount).toString();
		}

		return amount;
	}

	/**
	 * Returns the last six characters of the ID, left-padded with zeros. For example, "123" gives
	 * "000123" and "12345678" gives "345678".
	 */
	public static String makeSendersISN(String msgID) {
		String sendersISN = "000000";
		int len = msgID.length();

		if (len >= 6) {
			sendersISN = msgID.substring(len - 6, len);
		} else {
			sendersISN += msgID;
			int sendersLength = sendersISN.length();
			sendersISN = sendersISN.substring(sendersLength - 6, sendersLength);
		}
		return sendersISN;

	}

	/**
	 * Takes the characters before the last six and keeps the last four, left-padded with zeros.
	 * For example, "12345678" gives "0012", "123456789012" gives "3456", and six or fewer
	 * characters give "0000". Together with makeSendersISN it splits one ID into session and
	 * sequence parts.
	 */
	public static String makeSendersSession(String msgID) {
		String sendersSession = "0000";
		int len = msgID.length();

		if (len > 6) {
			sendersSession += msgID.substring(0, len - 6);
			int sendersLength = sendersSession.length();
			sendersSession = sendersSession.substring(sendersLength - 4, sendersLength);
		}
		return sendersSession;
	}
	
	/**
	 * Builds, but does not run, a query on SWITCHABLEFEATURES for the message's host and feature.
	 * pColumnQuery is inserted as given; only the two values are quote-escaped. A failed HostID
	 * read is logged and leaves the host empty.
	 */
	public static String GetSQLForHostSwitchables(String pFeatureReference, String pColumnQuery, ScriptContext context, Message sourceMessage) {

		String HostId = "";
		try {
		HostId = sourceMessage.getString("HostID");
		} catch (Exception e) {
		context.logError("Global GetSQLForHostSwitchables - HostId not found in sourceMessage ", new Object[0]);
		
		}
		// If the message returns a null host, escapeSqlLiteral passes null through and
		// StringBuilder appends the text "null".
		String sqlStatement = new StringBuilder("SELECT ").append(pColumnQuery)
				.append(" FROM SWITCHABLEFEATURES WHERE HostID = '").append(escapeSqlLiteral(HostId))
				.append("' AND FeatureReference = '").append(escapeSqlLiteral(pFeatureReference)).append("'").toString();
		return sqlStatement;
	}

	/**
	 * Doubles each single quote so that the value stays inside its quoted literal; O'B becomes
	 * O''B. Null is returned as null.
	 */
	private static String escapeSqlLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}
	
	/**
	 * Runs the feature query through the "Switches" lookup and returns its result set, or null if
	 * the lookup fails. The caller owns the result set and must close it.
	 */
	public static ResultSet SwitchableFeaturesRS(String hostId, String switchFeature, ScriptContext context) {
		String mySql = new StringBuilder(" Select * from SWITCHABLEFEATURES where FEATUREREFERENCE = '")
				.append(escapeSqlLiteral(switchFeature)).append("'").append(" and HOSTID = '")
				.append(escapeSqlLiteral(hostId)).append("' ").toString();
		ResultSet rs = null;
		try {
			Lookup switchableFeatures = context.getLookup("Switches");
			rs = switchableFeatures.query(mySql, switchFeature, hostId);

		} catch (Exception exc) {
			context.trace(new StringBuilder("Error in getting Switchable Features -- ").append(exc).toString());

		}
		return rs;

	}

	
	/**
	 * True when verification by line of business is on ("Y"), the list is non-blank and it
	 * contains the trimmed-or-not line of business as given. verifyByLoB must not be null once
	 * lineOfBusiness is non-blank.
	 */
	public static boolean verificationByLoBNotRequired(String lineOfBusiness, String verifyByLoB, String nonVerifiedLoBs) {
		boolean verificationNotRequired = false;
		if ((lineOfBusiness != null) && !(lineOfBusiness.trim().equals(""))) {
			if ((verifyByLoB.equals("Y")) && (nonVerifiedLoBs != null) && !(nonVerifiedLoBs.trim().equals(""))) {
				// Containment is by substring, not by token, so "AB" is also found in the list
				// "XABY,CD".
				int idxStart = nonVerifiedLoBs.indexOf(lineOfBusiness);
				if (idxStart >= 0) {
					verificationNotRequired = true;
				}
			}
		}
		return verificationNotRequired;
	}
	
	/**
	 * Same rule as verificationByLoBNotRequired for transaction types: with the flag "Y" and a
	 * non-blank list, any substring occurrence of the type in the list means no verification.
	 */
	public static boolean verificationByTrTNotRequired(String transactionType, String verifyByTrT, String nonVerifiedTrTs) {
		boolean verificationNotRequired = false;
		if ((transactionType != null) && !(transactionType.trim().equals(""))) {
			if ((verifyByTrT.equals("Y")) && (nonVerifiedTrTs != null) && !(nonVerifiedTrTs.trim().equals(""))) {
				// As with lines of business, "TR" would also match inside a listed value such as
				// "XTRY".
				int idxStart = nonVerifiedTrTs.indexOf(transactionType);
				if (idxStart >= 0) {
					verificationNotRequired = true;
				}
			}
		}
		return verificationNotRequired;
	}

	/**
	 * Inserts one EXTERNALREFERENCEKEYS row linking the message ID to a reference type and key.
	 * Committing and closing the connection are left to the caller.
	 */
	public static void writeMsgIdForReference(String msgId, String referenceType, String referenceKey, Connection conn)
			throws TransactionalException {
		PreparedStatement statement = null;

		try {
			String querySQL = "INSERT INTO EXTERNALREFERENCEKEYS (MESSAGEID, REFERENCETYPE, REFERENCEKEY) VALUES (?, ?, ?)";
			statement = conn.prepareStatement(querySQL);
			statement.setString(1, msgId);
			statement.setString(2, referenceType);
			statement.setString(3, referenceKey);
			statement.executeUpdate();
		} catch (SQLException sqle) {
			String msgDetails = new StringBuilder("Message ID =  ").append(msgId).append("  : Reference Key =  ")
					.append(referenceKey).append("  : Reference Type = ").append(referenceType).toString();
			// The failure keeps the SQLException as its cause and names the three values so that
			// the failing row can be identified.
			throw new PromptableFatalException(
					new StringBuilder("Failed to add a record into the ExternalReferenceKeys table\n").append(msgDetails)
							.toString(), sqle);
		} finally {
			// The finally block closes the statement whether or not the insert succeeded.
			closeStmt(statement);
		}

	}
	
}
