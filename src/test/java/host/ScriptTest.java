package host;

import com.misys.meridian.runtime.message.MessageImpl;
import com.misys.meridian.userapi.Message;
import com.misys.meridian.userapi.Router;
import com.misys.meridian.userapi.RoutingScript;
import com.misys.meridian.userapi.ScriptContext;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeEach;

/** Runs scripts as the host does, on messages and rows that each test makes. */
public abstract class ScriptTest {

	protected static final String HOST = "MM";
	protected final ScriptContext context = new ScriptContext();

	/** Empties every table of the schema and the look-ups. */
	@BeforeEach
	void emptyTables() throws SQLException {
		try (Connection con = Database.connect(); Statement stmt = con.createStatement();
				ResultSet tables = con.getMetaData().getTables(null, "PUBLIC", null, new String[] { "TABLE" })) {
			while (tables.next()) {
				stmt.addBatch("DELETE FROM \"" + tables.getString("TABLE_NAME") + "\"");
			}
			stmt.executeBatch();
		}
	}

	/** A message with "Field=value" pairs. */
	protected static MessageImpl msg(String name, String action, String... fields) {
		return with(new MessageImpl(name, action, null), fields);
	}

	/** Sets "Field=value" pairs on the message. */
	protected static MessageImpl with(MessageImpl message, String... fields) {
		for (String field : fields) {
			int eq = field.indexOf('=');
			message.setField(field.substring(0, eq), field.substring(eq + 1));
		}
		return message;
	}

	/** A message written as the start command reads it. */
	protected static MessageImpl xml(String text) throws Exception {
		return RunScript.read(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getDocumentElement());
	}

	/** Runs R.node.GlobalRoutingScript, or the class R.node when node names one. */
	protected Router route(String node, Message message) throws Exception {
		String name = "TalreNex.MMMWorkFlow.IntegrationFlow.routings." + node
				+ (node.contains(".") ? "" : ".GlobalRoutingScript");
		Router router = new Router();
		((RoutingScript) Class.forName(name).getDeclaredConstructor().newInstance()).selectRoutings(message, router,
				context);
		return router;
	}

	/** Runs a statement with its values as parameters. */
	protected static void sql(String statement, Object... values) throws SQLException {
		try (Connection con = Database.connect(); PreparedStatement ps = con.prepareStatement(statement)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.execute();
		}
	}

	protected static String queryOne(String query) throws SQLException {
		try (Connection con = Database.connect(); ResultSet rs = con.createStatement().executeQuery(query)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** Turns a feature on for host MM, with its optional parameters. */
	protected static void feature(String reference, String parameter1, String parameter2) throws SQLException {
		sql("INSERT INTO SWITCHABLEFEATURES VALUES (?, ?, 'Y', ?, ?)", reference, HOST, parameter1, parameter2);
	}

	protected static void lookup(String name, String key, String value) throws SQLException {
		sql("INSERT INTO LOOKUPS VALUES (?, ?, ?)", name, key, value);
	}
}
