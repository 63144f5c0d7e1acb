/*
 * Builds a MySQL or PostgreSQL JDBC URL from its parts and hands out connections from a HikariCP
 * pool held per URL and user in one static concurrent map. close shuts every pool and empties the
 * map, so a later connect builds fresh pools.
 */
package fx.sql.cache;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import fx.rdbms.Database;
import fx.system.Log;

import java.sql.Connection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A HikariCP pool of JDBC connections, kept per URL and user */
public class ConnectionPooling {

	private static final Map<String, HikariDataSource> POOL = new ConcurrentHashMap<String, HikariDataSource>();

	/**
	 * Returns null, after logging, for an unknown provider or when building the pool or borrowing
	 * a connection fails.
	 */
	public static Connection connect(String provider, String hostname, int port, String username, String password, String database) {
		String url = null;
		try {
			if (Database.MYSQL.equalsIgnoreCase(provider)) {
				url = "jdbc:mysql://"+hostname+":"+port+"/"+database;
			} else if (Database.POSTGRESQL.equalsIgnoreCase(provider)) {
				url = "jdbc:postgresql://"+hostname+":"+port+"/"+database;
			} else {
				Log.error("Connection pooling does not support provider "+provider);
				return null;
			}

			final String jdbcUrl = url;
			HikariDataSource ds = POOL.computeIfAbsent(url+"|"+username, key -> {
				HikariConfig config = new HikariConfig();
				config.setJdbcUrl(jdbcUrl);
				config.setUsername(username);
				config.setPassword(password);
				return new HikariDataSource(config);
			});
			return ds.getConnection();
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		} finally {
			url = null;
		}
	}

	public static boolean close() {
		try {
			for (HikariDataSource ds : POOL.values()) {
				ds.close();
			}
			POOL.clear();
			return true;
		} catch (Exception e) {
			Log.fatal(e);
			return false;
		}
	}
}
