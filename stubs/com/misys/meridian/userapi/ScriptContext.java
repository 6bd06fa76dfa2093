// Stand-in for the host's script context: logging through slf4j, database connections and look-ups.
package com.misys.meridian.userapi;

import com.misys.meridian.shared.ContextException;

import host.Database;

import java.sql.Connection;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScriptContext {

	private static final Logger LOGGER = LoggerFactory.getLogger("script");

	public void logInfo(String format, Object... args) {
		LOGGER.info(format, args);
	}

	public void logDebug(String format, Object... args) {
		LOGGER.debug(format, args);
	}

	public void logError(String format, Object... args) {
		LOGGER.error(format, args);
	}

	public void trace(String text) {
		LOGGER.trace(text);
	}

	/** Every name gives a new connection to the one configured database. */
	public Connection getConnection(String name) throws ContextException {
		try {
			return Database.connect();
		} catch (SQLException e) {
			throw new ContextException("No connection for " + name, e);
		}
	}

	public Lookup getLookup(String name) {
		return new Lookup(name);
	}
}
