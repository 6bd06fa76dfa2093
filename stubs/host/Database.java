// Stand-in host: the one database behind every connection the scripts ask for.
package host;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public final class Database {

	/** The setting mmm.db.url; by default an in-memory H2 database that lives as long as the JVM. */
	public static final String URL = System.getProperty("mmm.db.url", "jdbc:h2:mem:mmm;DB_CLOSE_DELAY=-1");

	private static boolean ready;

	private Database() {
	}

	/** A new connection; the first one applies the schema and makes the look-up table. */
	public static synchronized Connection connect() throws SQLException {
		Connection con = DriverManager.getConnection(URL);
		if (!ready) {
			try (Statement stmt = con.createStatement()) {
				stmt.execute("RUNSCRIPT FROM 'classpath:schema.sql'");
				stmt.execute("CREATE TABLE IF NOT EXISTS LOOKUPS (LOOKUPNAME VARCHAR(64), LOOKUPKEY VARCHAR(64),"
						+ " LOOKUPVALUE VARCHAR(255))");
			}
			ready = true;
		}
		return con;
	}

	/** Runs the SQL statements in a file. */
	public static void runFile(String path) throws SQLException {
		try (Connection con = connect(); Statement stmt = con.createStatement()) {
			stmt.execute("RUNSCRIPT FROM '" + path.replace("'", "''") + "'");
		}
	}
}
