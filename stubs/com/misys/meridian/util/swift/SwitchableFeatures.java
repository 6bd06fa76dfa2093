// Stand-in for the host's switchable features: reads the feature's SWITCHABLEFEATURES row for a host.
package com.misys.meridian.util.swift;

import host.Database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public final class SwitchableFeatures {

	private SwitchableFeatures() {
	}

	/** On when the row's CurrentlyOn is Y. The customer is not used here. */
	public static boolean isOn(String featureReference, String hostId, Long customer) {
		return "Y".equals(getOptionalParam(featureReference, hostId, customer).get("CURRENTLYON"));
	}

	/** The row's columns keyed by upper-case name; empty when there is no row. */
	public static Map<String, String> getOptionalParam(String featureReference, String hostId, Long customer) {
		Map<String, String> row = new HashMap<>();
		try (Connection con = Database.connect();
				PreparedStatement ps = con.prepareStatement(
						"SELECT * FROM SWITCHABLEFEATURES WHERE FeatureReference = ? AND HostID = ?")) {
			ps.setString(1, featureReference);
			ps.setString(2, hostId);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					ResultSetMetaData meta = rs.getMetaData();
					for (int i = 1; i <= meta.getColumnCount(); i++) {
						row.put(meta.getColumnLabel(i).toUpperCase(), rs.getString(i));
					}
				}
			}
		} catch (SQLException e) {
			throw new IllegalStateException("Switchable feature " + featureReference + " failed", e);
		}
		return row;
	}
}
