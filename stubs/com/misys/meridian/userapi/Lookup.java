// Stand-in for the host's look-ups: each reads the rows of its name in the stand-in's LOOKUPS table.
package com.misys.meridian.userapi;

import host.Database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Lookup {

	private final String name;

	public Lookup(String name) {
		this.name = name;
	}

	/** The value for the key, or null when the look-up has none. The flag is not used here. */
	public String lookup(String key, boolean flag) {
		try (Connection con = Database.connect();
				PreparedStatement ps = con.prepareStatement(
						"SELECT LOOKUPVALUE FROM LOOKUPS WHERE LOOKUPNAME = ? AND LOOKUPKEY = ?")) {
			ps.setString(1, name);
			ps.setString(2, key);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		} catch (SQLException e) {
			throw new IllegalStateException("Look-up " + name + " failed", e);
		}
	}

	/** Runs the SQL as given; the caller owns the result set. */
	public ResultSet query(String sql, String first, String second) throws SQLException {
		return Database.connect().createStatement().executeQuery(sql);
	}
}
