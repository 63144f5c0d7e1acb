/*
 * Tests the fx.rdbms database wrappers and the fx.sql pagination and fetch helpers against live
 * MariaDB and PostgreSQL servers, and tests the DB2 and MSSQLServer classes after
 * StandInJdbcDriver.install(). The settings are read once, when the class loads, and mysql() and
 * postgresql() build a new, unconnected wrapper from them on each call. Most tests fill a table
 * with sevenRows, run statements through the wrapper's own connection or through one passed in,
 * and close the wrapper at the end. tracking puts a proxy around a Connection that records each
 * Statement it creates, so assertAllClosed can check that the wrapper closed every statement it
 * used.
 */
package fx.rdbms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import fx.sql.DataPagination;
import fx.sql.Fetch;
import fx.sql.SQLPagination;
import fx.stub.StandInJdbcDriver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * fx.rdbms and fx.sql against the MariaDB ("MySQL" provider) and PostgreSQL servers that .ci/run starts;
 * DB2 and SQL Server through stubs/fx/stub/StandInJdbcDriver. Settings: FX_DB_HOST, FX_MYSQL_PORT,
 * FX_PG_PORT, FX_DB_USER, FX_DB_PASSWORD, FX_DB_NAME as system properties or environment variables.
 */
public class DatabaseTest {

	/**
	 * Each test gets a new directory that is deleted afterwards; fxTableConfig writes its config
	 * tree under it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static String setting(String name, String fallback) {
		// A system property takes precedence over an environment variable of the same name,
		// because the environment value is only getProperty's default.
		String value = System.getProperty(name, System.getenv(name));
		// An empty value counts as unset, so FX_MYSQL_PORT="" still gives "33306".
		return value == null || value.isEmpty() ? fallback : value;
	}

	static final String HOST = setting("FX_DB_HOST", "127.0.0.1");
	static final String USER = setting("FX_DB_USER", "fx");
	static final String PASSWORD = setting("FX_DB_PASSWORD", "fxpass");
	static final String NAME = setting("FX_DB_NAME", "fxtest");
	/**
	 * A port setting that is not a number throws while the class initialises, which fails every
	 * test in the class.
	 */
	static final int MYSQL_PORT = Integer.parseInt(setting("FX_MYSQL_PORT", "33306"));
	static final int PG_PORT = Integer.parseInt(setting("FX_PG_PORT", "55432"));

	static Database mysql() {
		return new MySQL(HOST, MYSQL_PORT, USER, PASSWORD, NAME);
	}

	public static Database postgresql() {
		return new PostgreSQL(HOST, PG_PORT, USER, PASSWORD, NAME);
	}

	/** A connected database holding table `table` with ids 1..7 and names n1..n7. */
	public static Database sevenRows(Database db, String table) {
		// Dropping the table first means a rerun starts from the same seven rows, even if an
		// earlier run left the table behind.
		assertNotNull(db.connect());
		db.execute("DROP TABLE IF EXISTS " + table);
		db.execute("CREATE TABLE " + table + " (id INT PRIMARY KEY, name VARCHAR(20))");
		for (int i = 1; i <= 7; i++) {
			// Each insert is asserted, so a failed insert stops the test here rather than
			// surfacing later as a wrong count.
			assertTrue(db.execute("INSERT INTO " + table + " VALUES (" + i + ", 'n" + i + "')"));
		}
		return db;
	}

	/** The connection, handing each statement it makes to the list too, to see that they get closed. */
	private static Connection tracking(Connection connection, List<Statement> made) {
		// Every Connection call is forwarded unchanged; only return values that are Statements,
		// including their PreparedStatement and CallableStatement subtypes, are recorded.
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] {Connection.class}, (proxy, method, args) -> {
			try {
				// For methods with no parameters args is null, which Method.invoke accepts.
				Object result = method.invoke(connection, args);
				if (result instanceof Statement) {
					made.add((Statement) result);
				}
				return result;
			} catch (InvocationTargetException e) {
				// The target's own exception, for example an SQLException, is rethrown, so the
				// caller sees what the real connection would throw rather than the reflection
				// wrapper.
				throw e.getCause();
			}
		});
	}

	private static void assertAllClosed(List<Statement> made) throws SQLException {
		// Requiring at least one recorded statement stops the check from passing when the wrapper
		// never used the tracked connection.
		assertFalse(made.isEmpty());
		for (Statement statement : made) {
			assertTrue(statement.isClosed());
		}
	}

	/**
	 * Gathers one key's value from each row, in row order; a row without that key adds null.
	 */
	private static List<Object> column(List<Map> rows, String name) {
		List<Object> values = new ArrayList<Object>();
		for (Map row : rows) {
			values.add(row.get(name));
		}
		return values;
	}

	// --- jobs ---

	@Test
	public void connectBothFormsAndClose() {
		for (Database db : Arrays.asList(mysql(), postgresql())) {
			Connection connection = db.connect();
			assertNotNull(connection);
			assertTrue(db.hasConnection());
			// After close() the test expects hasConnection(connection) to be false for the
			// connection it held.
			assertTrue(db.close());
			assertFalse(db.hasConnection(connection));
		}
		// A wrapper built with only the provider constant can still connect once it is given
		// explicit settings through the five-argument connect.
		Database db = new Database(Database.POSTGRESQL, null, 0, null, null, null);
		assertNotNull(db.connect(HOST, PG_PORT, USER, PASSWORD, NAME));
		assertTrue(db.isPostgreSQL() && !db.isMySQL());
		assertTrue(db.close());
		// A rejected login gives null for MariaDB and PostgreSQL, whereas DB2 and MSSQLServer
		// throw SQLException (see their tests below).
		assertNull(new MySQL(HOST, MYSQL_PORT, USER, "wrong", NAME).connect());
		assertNull(new PostgreSQL(HOST, PG_PORT, USER, "wrong", NAME).connect());
	}

	@Test
	public void executeAndQuery() throws Exception {
		for (Database db : Arrays.asList(mysql(), postgresql())) {
			sevenRows(db, "fx_exec");
			assertTrue(db.execute("UPDATE fx_exec SET name = 'x' WHERE id = 1"));
			// several rows, no row and DDL all succeed; each statement is closed
			List<Statement> made = new ArrayList<Statement>();
			// The real connection is kept here so that it can be put back after the tracked
			// statements have run.
			Connection held = db.getConnection();
			db.setConnection(tracking(held, made));
			// An update that matches two rows, one that matches none (id > 99), and DDL are all
			// expected to return true.
			assertTrue(db.execute("UPDATE fx_exec SET name = 'y' WHERE id > 5"));
			assertTrue(db.execute("UPDATE fx_exec SET name = 'y' WHERE id > 99"));
			assertTrue(db.execute("CREATE INDEX fx_exec_name ON fx_exec (name)"));
			db.setConnection(held);
			ResultSet rs = db.query("SELECT name FROM fx_exec WHERE id = 1");
			assertTrue(rs.next());
			assertEquals("x", rs.getString(1));
			// Malformed SQL gives null from query rather than an exception.
			assertNull(db.query("SELEC nothing"));

			// connect() is called a second time to get another connection; the overloads that take
			// a connection run on that one instead of the wrapper's.
			Connection other = db.connect();
			Connection watched = tracking(other, made);
			assertTrue(db.execute("DELETE FROM fx_exec WHERE id = 7", watched));
			// The count is 6 because row 7 was deleted through the same watched connection just
			// before.
			assertEquals(6, db.count("SELECT * FROM fx_exec", watched));
			// The check covers the statements from the three executes on the held connection, as
			// well as those from execute and count on the passed connection.
			assertAllClosed(made);
			rs = db.query("SELECT COUNT(*) FROM fx_exec", other);
			assertTrue(rs.next());
			assertEquals(6, rs.getInt(1));
			assertNull(db.query("SELEC nothing", other));
			db.close();
		}
	}

	@Test
	public void countRows() {
		for (Database db : Arrays.asList(mysql(), postgresql())) {
			sevenRows(db, "fx_count");
			assertEquals(7, db.count("SELECT * FROM fx_count"));
			assertEquals(3, db.count("SELECT * FROM fx_count WHERE id > 4", db.getConnection()));
			// count gives 0 for SQL that fails, so 0 can mean either an empty result or an error.
			assertEquals(0, db.count("SELEC nothing"));
			db.close();
		}
	}

	@Test
	public void commitAndRollback() throws Exception {
		for (Database db : Arrays.asList(mysql(), postgresql())) {
			sevenRows(db, "fx_tx");
			// With auto-commit off on the wrapper's connection, the insert of row 8 is still
			// pending, so rollback removes it and the count stays at 7.
			db.getConnection().setAutoCommit(false);
			assertTrue(db.execute("INSERT INTO fx_tx VALUES (8, 'n8')"));
			assertTrue(db.rollback());
			assertEquals(7, db.count("SELECT * FROM fx_tx"));
			assertTrue(db.execute("INSERT INTO fx_tx VALUES (9, 'n9')"));
			assertTrue(db.commit());

			// A separate wrapper for the same provider is used to check that committed work is
			// visible on a different connection.
			Database reader = db.isMySQL() ? mysql() : postgresql();
			Connection connection = reader.connect();
			// There are 8 rows: ids 1 to 7 plus the committed 9.
			assertEquals(8, reader.count("SELECT * FROM fx_tx"));
			connection.setAutoCommit(false);
			assertTrue(reader.execute("DELETE FROM fx_tx WHERE id = 9", connection));
			assertTrue(reader.rollback(connection));
			// Row 8 was rolled back earlier, so this delete matches no rows but still returns
			// true.
			assertTrue(reader.execute("DELETE FROM fx_tx WHERE id = 8", connection));
			assertTrue(reader.commit(connection));
			// The count stays at 8 (1 to 7 and 9), because the delete of 9 was rolled back and the
			// delete of 8 removed nothing.
			assertEquals(8, db.count("SELECT * FROM fx_tx"));
			reader.close();
			db.close();
		}
	}

	@Test
	public void pooledConnections() throws Exception {
		for (Database db : Arrays.asList(mysql(), postgresql())) {
			Connection connection = db.pconnect();
			assertNotNull(connection);
			// pconnect sets the pooling mode, and closing the wrapper in that mode also closes the
			// connection it handed out.
			assertTrue(db.isPooling());
			ResultSet rs = db.query("SELECT 1 + 1");
			assertTrue(rs.next());
			assertEquals(2, rs.getInt(1));
			assertTrue(db.close());
			assertTrue(connection.isClosed());
		}
	}

	@Test
	public void sqlPaginationBuildsPagedSql() {
		SQLPagination pager = new SQLPagination();
		pager.setProvider("MySQL");
		pager.setTable("fx_page");
		pager.setPrimaryKey("id");
		pager.sortAscending();
		pager.setRowSize(3);
		pager.setCurrentPage(2);
		// Pages are numbered from 1: page 2 with 3 rows gives offset (2 - 1) * 3 = 3 and count 3,
		// that is, ids 4 to 6 in ascending order.
		assertEquals("SELECT * FROM fx_page ORDER BY id ASC LIMIT 3, 3", pager.getQuery());
		pager.where("id > 1");
		// getQueryBeforeLimit adds the WHERE but leaves out the ORDER BY and LIMIT that getQuery
		// appends.
		assertEquals("SELECT * FROM fx_page WHERE id > 1", pager.getQueryBeforeLimit());

		SQLPagination query = new SQLPagination();
		query.setProvider("MySQL");
		query.setQuery("SELECT id FROM a UNION SELECT id FROM b ORDER BY id");
		// Only the ORDER BY at the end of the whole union is removed.
		assertEquals("SELECT id FROM a UNION SELECT id FROM b", query.getQueryBeforeOrder());
		query.setSortType("id", "desc");
		query.union(true);
		query.where("id < 9");
		// With union(true) the condition goes into each SELECT of the union; with no row size or
		// page set, the limit is 0, 10.
		assertEquals("SELECT id FROM a WHERE id < 9 UNION SELECT id FROM b WHERE id < 9 ORDER BY id DESC LIMIT 0, 10", query.getQuery());

		SQLPagination other = new SQLPagination();
		other.setProvider("PostgreSQL");
		other.setTable("t");
		// With the PostgreSQL provider and only a table set, both builders give empty strings.
		assertEquals("", other.getQuery());
		assertEquals("", other.getQueryBeforeLimit());

		// a cleared pager takes a new source and conditions
		pager.clear();
		pager.setTable("fx_other");
		pager.where("id > 2");
		assertEquals("SELECT * FROM fx_other WHERE id > 2", pager.getQueryBeforeLimit());
		// only the outer ORDER BY goes, in any case
		query.setQuery("SELECT * FROM (SELECT id FROM a ORDER BY id LIMIT 5) x order by id");
		assertEquals("SELECT * FROM (SELECT id FROM a ORDER BY id LIMIT 5) x", query.getQueryBeforeOrder());
	}

	@Test
	public void dataPaginationOnMariaDB() throws Exception {
		Database db = sevenRows(mysql(), "fx_page");
		DataPagination pager = new DataPagination(db.getConnection());
		// The provider is read from the connection, and a MariaDB connection reports "MySQL".
		assertEquals("MySQL", pager.getProvider());
		pager.setQuery("SELECT * FROM fx_page");
		pager.setSortType("id", "ASC");
		pager.setRowSize(3);
		pager.setCurrentPage(2);
		// countTotalRows has to run before getTotalRows returns the 7 rows.
		pager.countTotalRows();
		assertEquals(7, pager.getTotalRows());
		// The ids come back as Integers, and page 2 of size 3 holds ids 4, 5 and 6 whether or not
		// a connection is passed.
		assertEquals(Arrays.asList(4, 5, 6), column(Fetch.toMaps(pager.query(pager.getQuery())), "id"));
		assertEquals(Arrays.asList(4, 5, 6), column(Fetch.toMaps(pager.query(pager.getQuery(), db.getConnection())), "id"));
		// Malformed SQL gives null here as well.
		assertNull(pager.query("SELEC nothing"));
		db.close();
	}

	@Test
	public void fetchRows() throws Exception {
		Database db = sevenRows(postgresql(), "fx_fetch");
		String two = "SELECT id, name FROM fx_fetch WHERE id <= 2 ORDER BY id";
		List<Map> maps = Fetch.toMaps(db.query(two));
		assertEquals(2, maps.size());
		// In toMaps the INT column comes back as an Integer, not as a String.
		assertEquals(2, maps.get(1).get("id"));
		assertEquals("n1", maps.get(0).get("name"));
		assertEquals(maps, Fetch.toAssoc(db.query(two)));
		assertEquals(maps, new Fetch(db.query(two)).toMaps());

		List<Map> rows = Fetch.toRows(db.query(two));
		// toRows keys each value by its 1-based column position, so column 2 is name.
		assertEquals("n2", rows.get(1).get(2));
		List<Map> arrays = new Fetch(db.query(two)).toArrays();
		// toArrays keys each value under both the column name and its position.
		assertEquals("n2", arrays.get(1).get("name"));
		assertEquals("n2", arrays.get(1).get(2));

		Map last = new LinkedHashMap();
		last.put(1, "2");
		last.put(2, "n2");
		// toRow gives the last row of the result (id 2) keyed by position, with the id as the
		// String "2".
		assertEquals(last, Fetch.toRow(db.query(two)));
		assertEquals("n2", Fetch.toMap(db.query(two)).get("name"));
		Map array = new Fetch(db.query(two)).toArray();
		// toArray holds the same last row under both names and positions, with String values.
		assertEquals("2", array.get("id"));
		assertEquals("2", array.get(1));

		String json = Fetch.toJSON(db.query("SELECT id FROM fx_fetch WHERE id = 3"));
		// The JSON keeps numbers unquoted, and an empty result gives "[]".
		assertEquals("[{\"id\":3}]", json);
		assertEquals("[]", new Fetch(db.query("SELECT id FROM fx_fetch WHERE id > 99")).toJSON());
		db.close();
	}

	@Test
	public void db2ThroughTheStandIn() throws Exception {
		StandInJdbcDriver.install();
		DB2 db = new DB2();
		// The port is passed as a String in these provider classes.
		Connection connection = db.connect("db2host", "446", "fx", "secret", "LIB");
		assertNotNull(connection);
		assertTrue(db.isConnected());
		assertTrue(db.execute("CREATE TABLE items (id INT PRIMARY KEY, name VARCHAR(20))"));
		assertTrue(db.execute("INSERT INTO items VALUES (1, 'one')"));
		List<String> inserts = Arrays.asList("INSERT INTO items VALUES (2, 'two')", "INSERT INTO items VALUES (3, 'three')");
		// Executing a list gives one Boolean per statement, in list order.
		assertEquals(Arrays.asList(true, true), db.execute(inserts));
		assertEquals(2, inserts.size());
		Map<String, String> updates = new LinkedHashMap<String, String>();
		updates.put("rename", "UPDATE items SET name = 'uno' WHERE id = 1");
		// The map is unmodifiable, so execute must not write into its argument; the results are
		// keyed by the same names.
		assertEquals(Boolean.TRUE, db.execute(Collections.unmodifiableMap(updates)).get("rename"));
		assertTrue(db.execute("INSERT INTO items VALUES (4, 'four')", connection));
		assertTrue(db.execute("UPDATE items SET name = name"));
		// a failed connect throws; a second DB2 keeps its own connection
		assertThrows(SQLException.class, () -> new DB2().connect("db2host", "446", "fx", "wrong", "LIB"));
		assertSame(connection, db.getConnection());

		// Column keys come back in upper case, as "NAME", through this driver.
		assertEquals("uno", Fetch.toMap(db.fetch("SELECT name FROM items WHERE id = 1")).get("NAME"));
		List<ResultSet> results = db.fetch(new ArrayList<String>(Arrays.asList("SELECT * FROM items", "SELECT * FROM items WHERE id = 2")));
		assertEquals(4, Fetch.toMaps(results.get(0)).size());
		assertEquals(1, Fetch.toMaps(results.get(1)).size());
		Map<String, String> queries = new LinkedHashMap<String, String>();
		queries.put("all", "SELECT * FROM items");
		assertEquals(4, Fetch.toMaps(db.fetch(queries).get("all")).size());
		// query returns an Object: a ResultSet for a SELECT, even one with a line break after
		// SELECT, and a Boolean for a DELETE.
		assertEquals(4, Fetch.toMaps((ResultSet) db.query("SELECT * FROM items")).size());
		assertEquals(4, Fetch.toMaps((ResultSet) db.query("SELECT\n* FROM items")).size());
		assertEquals(Boolean.TRUE, db.query("DELETE FROM items WHERE id = 4"));

		List<Statement> made = new ArrayList<Statement>();
		db.setConnection(tracking(connection, made));
		// executeSP runs both the alias definition and the CALL, and every statement they create
		// must be closed.
		assertTrue(db.executeSP("CREATE ALIAS IF NOT EXISTS BITS FOR 'java.lang.Integer.bitCount'"));
		assertTrue(db.executeSP("CALL BITS(7)"));
		assertTrue(db.execute("UPDATE items SET name = name WHERE id = 4"));
		assertAllClosed(made);
		db.setConnection(connection);

		Connection second = new DB2().connect("db2host", "446", "fx", "secret", "LIB");
		// Row 4 has been deleted by this point, so a new DB2 reading through the second connection
		// sees 3 rows.
		assertEquals(3, Fetch.toMaps(new DB2().fetch("SELECT * FROM items", second)).size());
		// connect is called again on db, and auto-commit is turned off on the connection it
		// returns before the rollback and commit below.
		connection = db.connect("db2host", "446", "fx", "secret", "LIB");
		connection.setAutoCommit(false);
		assertTrue(db.execute("DELETE FROM items WHERE id = 3"));
		assertTrue(db.rollback());
		assertTrue(db.execute("DELETE FROM items WHERE id = 2"));
		assertTrue(db.commit());
		// Only the committed delete of row 2 is visible, leaving ids 1 and 3.
		assertEquals(2, Fetch.toMaps(db.fetch("SELECT * FROM items", second)).size());
		assertTrue(db.close(second));
		assertFalse(db.isConnected(second));
		assertTrue(db.close());
		assertTrue(db.destroy());
		// After destroy the static hostname is null.
		assertNull(DB2.getHostname());
	}

	@Test
	public void sqlServerThroughTheStandIn() throws Exception {
		StandInJdbcDriver.install();
		MSSQLServer db = new MSSQLServer();
		Connection connection = db.connect("mssqlhost", "1433", "fx", "secret", "shop");
		assertNotNull(connection);
		assertTrue(db.isConnected());
		assertTrue(db.execute("CREATE TABLE items (id INT PRIMARY KEY, name VARCHAR(20))"));
		assertTrue(db.execute("INSERT INTO items VALUES (1, 'one')"));
		List<String> inserts = Arrays.asList("INSERT INTO items VALUES (2, 'two')", "INSERT INTO items VALUES (3, 'three')");
		// The list overload also takes an explicit connection and gives one Boolean per statement.
		assertEquals(Arrays.asList(true, true), db.execute(inserts, connection));
		assertEquals(2, inserts.size());
		assertTrue(db.execute("UPDATE items SET name = name"));
		Map<String, String> updates = new LinkedHashMap<String, String>();
		updates.put("rename", "UPDATE items SET name = 'uno' WHERE id = 1");
		assertEquals(Boolean.TRUE, db.execute(updates).get("rename"));

		// TOP 1 with ORDER BY id picks row 1, which was renamed to uno.
		assertEquals("uno", Fetch.toMap(db.fetch("SELECT TOP 1 name FROM items ORDER BY id")).get("NAME"));
		List<ResultSet> results = db.fetch(new ArrayList<String>(Arrays.asList("SELECT * FROM items")));
		assertEquals(3, Fetch.toMaps(results.get(0)).size());
		Map<String, String> queries = new LinkedHashMap<String, String>();
		queries.put("two", "SELECT * FROM items WHERE id = 2");
		assertEquals(1, Fetch.toMaps(db.fetch(Collections.unmodifiableMap(queries), connection).get("two")).size());
		assertEquals(3, Fetch.toMaps((ResultSet) db.query("SELECT * FROM items", connection)).size());
		assertEquals(3, Fetch.toMaps((ResultSet) db.query("SELECT\n* FROM items", connection)).size());
		// A query that starts with WITH still comes back as a ResultSet.
		assertEquals(1, Fetch.toMaps((ResultSet) db.query("WITH one AS (SELECT * FROM items WHERE id = 1) SELECT * FROM one", connection)).size());
		List<Statement> made = new ArrayList<Statement>();
		db.setConnection(tracking(connection, made));
		assertTrue(db.executeSP("CREATE ALIAS IF NOT EXISTS BITS FOR 'java.lang.Integer.bitCount'"));
		assertTrue(db.executeSP("CALL BITS(5)"));
		// The tracked connection is also passed explicitly, so the statement it creates is
		// recorded in the same list.
		assertTrue(db.execute("UPDATE items SET name = name WHERE id = 1", tracking(connection, made)));
		assertAllClosed(made);
		db.setConnection(connection);

		assertThrows(SQLException.class, () -> new MSSQLServer().connect("mssqlhost", "1433", "fx", "wrong", "shop"));
		Connection second = new MSSQLServer().connect("mssqlhost", "1433", "fx", "secret", "shop");
		// Connecting other MSSQLServer instances leaves db's connection unchanged.
		assertSame(connection, db.getConnection());
		assertEquals(3, Fetch.toMaps(new MSSQLServer().fetch("SELECT * FROM items", second)).size());

		db.connect("mssqlhost", "1433", "fx", "secret", "shop").setAutoCommit(false);
		assertTrue(db.execute("DELETE FROM items WHERE id = 3"));
		assertTrue(db.rollback());
		assertTrue(db.execute("DELETE FROM items WHERE id = 2"));
		assertTrue(db.commit());
		// After the rollback and the commit, ids 1 and 3 remain.
		assertEquals(2, Fetch.toMaps(db.fetch("SELECT * FROM items", second)).size());
		assertTrue(db.close(second));
		assertFalse(db.isConnected(second));
		assertTrue(db.close());
		assertTrue(db.destroy());
	}

	@Test
	public void fxTableConfig() {
		FXTable table = new FXTable();
		table.setPath(folder.getRoot().getPath());
		table.setDatabase("shop");
		table.setTable("items");
		table.setColumnString("id,name,price");
		// The config is written to the path, then the database, then the table, as
		// shop/items/config.properties.
		table.setConfig();
		assertTrue(new java.io.File(folder.getRoot(), "shop/items/config.properties").isFile());

		FXTable read = new FXTable();
		read.setPath(folder.getRoot().getPath());
		read.setDatabase("shop");
		read.setTable("items");
		// getConfig reads back the column string and the database name from the file written
		// above.
		read.getConfig();
		assertEquals("id,name,price", read.getColumnString());
		assertEquals("shop", read.getDatabase());
	}

	// --- faults ---

	@Test
	public void postgresqlCountsAndClosesAGivenConnection() {
		Database db = sevenRows(postgresql(), "fx_pgcount");
		assertEquals(7, db.count("SELECT * FROM fx_pgcount"));
		Connection extra = db.connect();
		// close with a connection that is not the wrapper's own is expected to return true.
		assertTrue(db.close(extra));
		db.close();
	}

	@Test
	public void sqlPaginationCountsWithTheWhereOfEachUnionPart() {
		SQLPagination query = new SQLPagination();
		query.setProvider("MySQL");
		query.setQuery("SELECT score FROM a UNION SELECT score FROM b");
		query.union(true);
		query.where("score < 60");
		// The counting form applies the WHERE to each part of the union, not only to the last
		// SELECT.
		assertEquals("SELECT score FROM a WHERE score < 60 UNION SELECT score FROM b WHERE score < 60", query.getQueryBeforeLimit());
	}

	@Test
	public void sqlPaginationCutsTheOrderAfterALineBreak() {
		SQLPagination query = new SQLPagination();
		query.setProvider("MySQL");
		// The ORDER BY after the line break is replaced by the sort set below; page 1 with 2 rows
		// gives LIMIT 0, 2.
		query.setQuery("SELECT id, name FROM t\nORDER BY name");
		query.setSortType("id", "asc");
		query.setRowSize(2);
		assertEquals("SELECT id, name FROM t ORDER BY id ASC LIMIT 0, 2", query.getQuery());
	}

	@Test
	public void connectionConstructorsKnowTheirProvider() {
		Database maria = mysql();
		Database pg = postgresql();
		// Wrappers built from an existing connection know their provider and can count on it;
		// closing maria and pg afterwards releases the connections they share.
		Database fromMaria = new MySQL(sevenRows(maria, "fx_ctor").getConnection());
		Database fromPg = new PostgreSQL(sevenRows(pg, "fx_ctor").getConnection());
		assertTrue(fromMaria.isMySQL());
		assertTrue(fromPg.isPostgreSQL());
		assertEquals(7, fromMaria.count("SELECT * FROM fx_ctor"));
		assertEquals(7, fromPg.count("SELECT * FROM fx_ctor"));
		maria.close();
		pg.close();
	}
}
