/*
 * STAND-IN: replaces the DB2 for i server (jt400, jdbc:as400://) and the Microsoft SQL Server
 * server (mssql-jdbc, jdbc:sqlserver://), which cannot be had where the tests run.
 * A java.sql.Driver that accepts exactly the URLs fx.rdbms.DB2 and fx.rdbms.MSSQLServer build and
 * hands each connection on to an in-memory H2 database in MODE=DB2 or MODE=MSSQLServer, one
 * database per host (and database name, where the URL names one), so that two connections to the
 * same URL see the same data. Test code only.
 */
package fx.stub;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Collections;
import java.util.Properties;
import java.util.logging.Logger;

public class StandInJdbcDriver implements Driver {

	private static final String DB2 = "jdbc:as400://";
	private static final String MSSQL = "jdbc:sqlserver://";

	/** Puts this driver in the place of the real DB2 and SQL Server drivers. */
	public static synchronized void install() throws SQLException {
		for (Driver driver : Collections.list(DriverManager.getDrivers())) {
			if (driver instanceof StandInJdbcDriver) {
				return;
			}
			if (driver.acceptsURL(DB2 + "host") || driver.acceptsURL(MSSQL + "host")) {
				DriverManager.deregisterDriver(driver);
			}
		}
		DriverManager.registerDriver(new StandInJdbcDriver());
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && (url.startsWith(DB2) || url.startsWith(MSSQL));
	}

	/** jdbc:as400://HOST;user=..;password=.. and jdbc:sqlserver://HOST:PORT;DatabaseName=DB;user=..;... */
	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		boolean db2 = url.startsWith(DB2);
		String[] parts = url.substring(db2 ? DB2.length() : MSSQL.length()).split(";");
		String host = parts[0].split(":")[0];
		String database = "";
		Properties credentials = new Properties();
		for (int i = 1; i < parts.length; i++) {
			String[] pair = parts[i].split("=", 2);
			if (pair.length < 2) {
				continue;
			}
			if (pair[0].equalsIgnoreCase("DatabaseName")) {
				database = pair[1];
			} else if (pair[0].equalsIgnoreCase("user") || pair[0].equalsIgnoreCase("password")) {
				credentials.setProperty(pair[0].toLowerCase(), pair[1]);
			}
		}
		if (info != null) {
			for (String key : new String[] {"user", "password"}) {
				if (info.getProperty(key) != null) {
					credentials.setProperty(key, info.getProperty(key));
				}
			}
		}
		String name = (db2 ? "db2_" : "mssql_") + (host + "_" + database).replaceAll("[^A-Za-z0-9_]", "_");
		String h2 = "jdbc:h2:mem:" + name + ";MODE=" + (db2 ? "DB2" : "MSSQLServer") + ";DB_CLOSE_DELAY=-1";
		return new org.h2.Driver().connect(h2, credentials);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
