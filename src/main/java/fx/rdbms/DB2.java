/*
 * Wraps JDBC access to one database server. connect opens a Connection through DriverManager and
 * keeps it in CONN. The execute, executeSP, fetch and query overloads run SQL either on that
 * stored connection or on one the caller passes in. Connection settings live in static fields, so
 * every instance shares the values from the most recent connect, while CONN and STATEMENT belong
 * to each instance. Most methods report failure by logging to standard error and returning false,
 * null or a partly filled collection rather than throwing; connect instead logs and rethrows, and
 * close or destroy release the stored statement and connection.
 */
package fx.rdbms;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLSyntaxErrorException;
import java.sql.SQLTimeoutException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DB2 {
/**
 * Set by connect or setConnection and read by every overload without a Connection parameter; when
 * it is null, those overloads' catch-all branch turns the resulting NullPointerException into
 * false, null or an empty collection, while close and destroy test for null first.
 */
private Connection CONN = null;
/**
 * Assigned only through setStatement; none of the execute or fetch methods use it, since each
 * creates its own Statement, and close and destroy close it before the connection.
 */
private Statement STATEMENT = null;
private static final String ENGINE = "DB2";
/**
 * Static, so shared by all instances, overwritten by each connect call and reset to null by
 * destroy; connect builds the URL from HOSTNAME, USERNAME and PASSWORD.
 */
private static String HOSTNAME;
private static String PORT;
private static String USERNAME;
private static String PASSWORD;
private static String DATABASE;
/**
 * Driver class that connect loads by name before asking DriverManager for a connection;
 * setClassName changes it for all instances, and destroy keeps it.
 */
private static String CLASSNAME = "com.ibm.as400.access.AS400JDBCDriver";

public Connection getConnection() {
	return CONN;
}

public void setConnection(Connection connection) {
	CONN=connection;
}

public Statement getStatement() {
	return STATEMENT;
}

public void setStatement(Statement statement) {
	STATEMENT=statement;
}

public static String getHostname() {
	return HOSTNAME;
}

/**
 * The static setters change the shared settings for every instance, and connect overwrites them
 * with its own arguments on each call.
 */
public static void setHostname(String hostname) {
	HOSTNAME=hostname;
}

public static String getPort() {
	return PORT;
}

public static void setPort(String port) {
	PORT=port;
}

public static String getUsername() {
	return USERNAME;
}

public static void setUSERNAME(String username) {
	USERNAME=username;
}

public static String getPassword() {
	return PASSWORD;
}

public static void setPassword(String password) {
	PASSWORD=password;
}

public static String getDatabase() {
	return DATABASE;
}

public static void setDatabase(String database) {
	DATABASE=database;
}

public static String getClassName() {
	return CLASSNAME;
}

public static void setClassName(String classname) {
	CLASSNAME=classname;
}

public static String getEngine() {
	return ENGINE;
}

/**
 * Loads the driver, records the arguments in the shared static fields, then opens a connection
 * whose URL carries the host plus user and password properties, with the same credentials also
 * passed as arguments; the Connection is stored in CONN and returned. Errors are logged and
 * rethrown, and anything that is not already an SQLException is wrapped so callers handle a single
 * checked type.
 */
public Connection connect(String hostname,String port,String username,String password,String database) throws SQLException {
	try {
		// Loading the class runs its static initialiser, which is how a JDBC driver registers
		// itself with DriverManager.
		Class.forName(CLASSNAME);
		setHostname(hostname);
		setPort(port);
		setUSERNAME(username);
		setPassword(password);
		setDatabase(database);
		// Example: host db1, user u and password p give a URL ending in //db1;user=u;password=p.
		CONN = DriverManager.getConnection("jdbc:as400://"+HOSTNAME+";user="+USERNAME+";password="+PASSWORD,USERNAME,PASSWORD);
		return CONN;
	}
	catch(ClassNotFoundException e) {
		// ClassNotFoundException is not an SQLException, so it is wrapped to fit the throws
		// clause.
		System.err.println("DB2 JDBC Class Not Found -> "+CLASSNAME);
		e.printStackTrace();
		throw new SQLException(e);
	}
	catch(SQLTimeoutException e) {
		// The SQLException subclasses must be caught before SQLException itself, or Java rejects
		// the later clauses as unreachable; each branch only adds its own message before
		// rethrowing.
		System.err.println("DB2 Connection Timeout Error when Connect to "+HOSTNAME+" Server");
		throw e;
	}
	catch(SQLFeatureNotSupportedException e) {
		System.err.println("DB2 Feature Not Supported when Connect to "+HOSTNAME+" Server");
		throw e;
	}
	catch(SQLSyntaxErrorException e) {
		System.err.println("DB2 Syntax Error when Connect to "+HOSTNAME+" Server");
		throw e;
	}
	catch(SQLClientInfoException e) {
		System.err.println("DB2 Client Info Error when Connect to "+HOSTNAME+" Server");
		e.printStackTrace();
		throw e;
	}
	catch(SQLException e) {
		System.err.println("DB2 Error when Connect to "+HOSTNAME+" Server");
		e.printStackTrace();
		throw e;
	}
	catch(Exception e) {
		// Reached by unchecked exceptions such as a NullPointerException, which are wrapped as
		// SQLException.
		System.err.println("DB2 Fatal Error when Connect to "+HOSTNAME+" Server");
		e.printStackTrace();
		throw new SQLException(e);
	}
	finally {
		// Reassigning parameters clears only the local copies; the static fields set above keep
		// the values.
		hostname = null;
		port = null;
		username = null;
		password = null;
		database = null;
	}
}

/**
 * Commits the open transaction on CONN and returns true; every failure, including a null CONN, is
 * logged and becomes false, so callers must check the result rather than rely on the throws
 * clause. Connection.commit throws when auto-commit is on, which this reports as false.
 */
public boolean commit() throws SQLException {
	try {
		CONN.commit();
		return true;
	}
	catch(SQLTimeoutException e) {
		// The timeout, unsupported-feature and syntax branches log only a message; the
		// client-info, general and catch-all branches also print the stack trace.
		System.err.println("DB2 Connection Timeout Error when Commit to Database");
		e = null;
		return false;
	}
	catch(SQLFeatureNotSupportedException e) {
		System.err.println("DB2 Feature Not Supported when Commit to Database");
		e = null;
		return false;
	}
	catch(SQLSyntaxErrorException e) {
		System.err.println("DB2 Syntax Error when Commit to Database");
		e = null;
		return false;
	}
	catch(SQLClientInfoException e) {
		System.err.println("DB2 Client Info Error when Commit to Database");
		e.printStackTrace();
		e = null;
		return false;
	}
	catch(SQLException e) {
		System.err.println("DB2 Error when Commit to Database");
		e.printStackTrace();
		e = null;
		return false;
	}
	catch(Exception e) {
		System.err.println("DB2 Fatal Error when Commit to Database");
		e.printStackTrace();
		e = null;
		return false;
	}
}

/**
 * Same contract as commit() but on the caller's connection; a null argument gives false through
 * the catch-all branch.
 */
public boolean commit(Connection connection) throws SQLException {
	try {
		connection.commit();
		return true;
	}
	catch(SQLTimeoutException e) {
		System.err.println("DB2 Connection Timeout Error when Commit to Database");
		e = null;
		return false;
	}
	catch(SQLFeatureNotSupportedException e) {
		System.err.println("DB2 Feature Not Supported when Commit to Database");
		e = null;
		return false;
	}
	catch(SQLSyntaxErrorException e) {
		System.err.println("DB2 Syntax Error when Commit to Database");
		e = null;
		return false;
	}
	catch(SQLClientInfoException e) {
		System.err.println("DB2 Client Info Error when Commit to Database");
		e.printStackTrace();
		e = null;
		return false;
	}
	catch(SQLException e) {
		System.err.println("DB2 Error when Commit to Database");
		e.printStackTrace();
		e = null;
		return false;
	}
	catch(Exception e) {
		System.err.println("DB2 Fatal Error when Commit to Database");
		e.printStackTrace();
		e = null;
		return false;
	}
}

/**
 * Undoes uncommitted work on CONN and returns true, or logs and returns false on any failure,
 * which is why it declares no checked exception; like commit, it fails when auto-commit is on.
 */
public boolean rollback() {
	try {
		CONN.rollback();
		return true;
	}
	catch(SQLTimeoutException e) {
		System.err.println("DB2 Connection Timeout Error when Rollback Transaction");
		e = null;
		return false;
	}
	catch(SQLFeatureNotSupportedException e) {
		System.err.println("DB2 Feature Not Supported when Rollback Transaction");
		e = null;
		return false;
	}
	catch(SQLSyntaxErrorException e) {
		System.err.println("DB2 Syntax Error when Rollback Transaction");
		e = null;
		return false;
	}
	catch(SQLClientInfoException e) {
		System.err.println("DB2 Client Info Error when Rollback Transaction");
		e.printStackTrace();
		e = null;
		return false;
	}
	catch(SQLException e) {
		System.err.println("DB2 Error when Rollback Transaction");
		e.printStackTrace();
		e = null;
		return false;
	}
	catch(Exception e) {
		System.err.println("DB2 Fatal Error when Rollback Transaction");
		e.printStackTrace();
		e = null;
		return false;
	}
}

/**
 * Same contract as rollback() on the caller's connection.
 */
public boolean rollback(Connection connection) {
	try {
		connection.rollback();
		return true;
	}
	catch(SQLTimeoutException e) {
		System.err.println("DB2 Connection Timeout Error when Rollback Transaction");
		e = null;
		return false;
	}
	catch(SQLFeatureNotSupportedException e) {
		System.err.println("DB2 Feature Not Supported when Rollback Transaction");
		e = null;
		return false;
	}
	catch(SQLSyntaxErrorException e) {
		System.err.println("DB2 Syntax Error when Rollback Transaction");
		e = null;
		return false;
	}
	catch(SQLClientInfoException e) {
		System.err.println("DB2 Client Info Error when Rollback Transaction");
		e.printStackTrace();
		e = null;
		return false;
	}
	catch(SQLException e) {
		System.err.println("DB2 Error when Rollback Transaction");
		e.printStackTrace();
		e = null;
		return false;
	}
	catch(Exception e) {
		System.err.println("DB2 Fatal Error when Rollback Transaction");
		e.printStackTrace();
		e = null;
		return false;
	}
}

/**
 * Runs one non-query statement through executeUpdate on a Statement that try-with-resources closes
 * afterwards. executeUpdate returns a row count, or 0 for statements that return nothing, so an
 * UPDATE matching no rows returns 0 and still gives true. SQL that produces a result set is
 * rejected by executeUpdate with SQLException and, like other failures, yields false.
 */
public boolean execute(String sql,Connection connection) throws SQLException {
	try(Statement statement = connection.createStatement()) {
		// Every count JDBC defines for executeUpdate is at least 0, so the else branch runs only
		// if the driver returns a negative count.
		if(statement.executeUpdate(sql) >= 0) {
			return true;
		}
		else {
			return false;
		}
	}
	catch(SQLTimeoutException e) {
		// Exceptions thrown by createStatement or by the automatic close of the statement land in
		// these same handlers.
		System.err.println("DB2 Connection Timeout Error when Execute -> "+sql);
		e = null;
		return false;
	}
	catch(SQLFeatureNotSupportedException e) {
		System.err.println("DB2 Feature Not Supported when Execute -> "+sql);
		e = null;
		return false;
	}
	catch(SQLSyntaxErrorException e) {
		System.err.println("DB2 Syntax Error when Execute -> "+sql);
		e = null;
		return false;
	}
	catch(SQLClientInfoException e) {
		System.err.println("DB2 Client Info Error when Execute -> "+sql);
		e.printStackTrace();
		e = null;
		return false;
	}
	catch(SQLException e) {
		System.err.println("DB2 Error when Execute -> "+sql);
		e.printStackTrace();
		e = null;
		return false;
	}
	catch(Exception e) {
		System.err.println("DB2 Fatal Error when Execute -> "+sql);
		e.printStackTrace();
		e = null;
		return false;
	}
	finally {
		// Clears only the local parameter; the caller's string is unaffected.
		sql = null;
	}
}

/**
 * Same contract as the two-argument version, against CONN; a null CONN reaches the catch-all
 * branch and returns false.
 */
public boolean execute(String sql) throws SQLException {
	try(Statement statement = CONN.createStatement()) {
		if(statement.executeUpdate(sql) >= 0) {
			return true;
		}
		else {
			return false;
		}
	}
	catch(SQLTimeoutException e) {
		System.err.println("DB2 Connection Timeout Error when Execute -> "+sql);
		e = null;
		return false;
	}
	catch(SQLFeatureNotSupportedException e) {
		System.err.println("DB2 Feature Not Supported when Execute -> "+sql);
		e = null;
		return false;
	}
	catch(SQLSyntaxErrorException e) {
		System.err.println("DB2 Syntax Error when Execute -> "+sql);
		e = null;
		return false;
	}
	catch(SQLClientInfoException e) {
		System.err.println("DB2 Client Info Error when Execute -> "+sql);
		e.printStackTrace();
		e = null;
		return false;
	}
	catch(SQLException e) {
		System.err.println("DB2 Error when Execute -> "+sql);
		e.printStackTrace();
		e = null;
		return false;
	}
	catch(Exception e) {
		System.err.println("DB2 Fatal Error when Execute -> "+sql);
		e.printStackTrace();
		e = null;
		return false;
	}
	finally {
		sql = null;
	}
}

/**
 * Runs the statements in list order through execute(String) and stores one flag per entry at the
 * same index. Because execute(String) catches its own failures, a failing entry shows as false and
 * the loop carries on; for example, a good insert, a misspelled update and a good delete give
 * [true, false, true].
 */
public List<Boolean> execute(List<String> sql) throws SQLException {
	List<Boolean> result = null;
	try {
		result = new ArrayList<Boolean>();
		for(int i=0;i<sql.size();i++) {
			result.add(execute(sql.get(i)));
		}
		// The return value is taken before the finally block runs, so nulling result there does
		// not change what the caller receives.
		return result;
		
	}
	catch(SQLTimeoutException e) {
		// These clauses compile because execute(String) declares SQLException, but since it
		// catches its own errors they are reached only by exceptions raised in the loop itself.
		System.err.println("DB2 Connection Timeout Error when Execute List SQL -> "+sql.toString());
		e = null;
		return result;
	}
	catch(SQLFeatureNotSupportedException e) {
		System.err.println("DB2 Feature Not Supported when Execute List SQL -> "+sql.toString());
		e = null;
		return result;
	}
	catch(SQLSyntaxErrorException e) {
		System.err.println("DB2 Syntax Error when Execute List SQL -> "+sql.toString());
		e = null;
		return result;
	}
	catch(SQLClientInfoException e) {
		System.err.println("DB2 Client Info Error when Execute List SQL -> "+sql.toString());
		e.printStackTrace();
		e = null;
		return result;
	}
	catch(SQLException e) {
		System.err.println("DB2 Error when Execute List SQL -> "+sql.toString());
		e.printStackTrace();
		e = null;
		return result;
	}
	catch(Exception e) {
		System.err.println("DB2Fatal Error when Execute List SQL -> "+sql.toString());
		e.printStackTrace();
		e = null;
		return result;
	}
	finally {
		sql = null;
		result = null;
	}
}

/**
 * Same per-entry behaviour, with every statement run on the given connection.
 */
public List<Boolean> execute(List<String> sql,Connection connection) throws SQLException {
	List<Boolean> result = null;
	try {
		result = new ArrayList<Boolean>();
		for(int i=0;i<sql.size();i++) {
			result.add(execute(sql.get(i),connection));
		}
		return result;
		
	}
	catch(SQLTimeoutException e) {
		System.err.println("DB2 Connection Timeout Error when Execute List SQL -> "+sql.toString());
		e = null;
		return result;
	}
	catch(SQLFeatureNotSupportedException e) {
		System.err.println("DB2 Feature Not Supported when Execute List SQL -> "+sql.toString());
		e = null;
		return result;
	}
	catch(SQLSyntaxErrorException e) {
		System.err.println("DB2 Syntax Error when Execute List SQL -> "+sql.toString());
		e = null;
		return result;
	}
	catch(SQLClientInfoException e) {
		System.err.println("DB2 Client Info Error when Execute List SQL -> "+sql.toString());
		e.printStackTrace();
		e = null;
		return result;
	}
	catch(SQLException e) {
		System.err.println("DB2 Error when Execute List SQL -> "+sql.toString());
		e.printStackTrace();
		e = null;
		return result;
	}
	catch(Exception e) {
		System.err.println("DB2Fatal Error when Execute List SQL -> "+sql.toString());
		e.printStackTrace();
		e = null;
		return result;
	}
	finally {
		sql = null;
		result = null;
	}
}

/**
 * Runs each value through execute(String) and stores its flag under the same key in a new HashMap.
 * Statements run in the key order of the argument map, so only an ordered map such as
 * LinkedHashMap gives a predictable sequence; the result map's own order is unspecified.
 */
public Map<String,Boolean> execute(Map<String,String> sql) {
	Map<String,Boolean> result = null;
	try {
		result = new HashMap<String,Boolean>();
		for(String key:sql.keySet()) {
			result.put(key,execute(sql.get(key)));
		}
		return result;
	}
	catch(SQLTimeoutException e) {
		System.err.println("DB2 Connection Timeout Error when Execute Map SQL -> "+sql.toString());
		e = null;
		return result;
	}
	catch(SQLFeatureNotSupportedException e) {
		System.err.println("DB2 Feature Not Supported when Execute Map SQL -> "+sql.toString());
		e = null;
		return result;
	}
	catch(SQLSyntaxErrorException e) {
		System.err.println("DB2 Syntax Error when Execute Map SQL -> "+sql.toString());
		e = null;
		return result;
	}
	catch(SQLClientInfoException e) {
		System.err.println("DB2 Client Info Error when Execute Map SQL -> "+sql.toString());
		e.printStackTrace();
		e = null;
		return result;
	}
	catch(SQLException e) {
		System.err.println("DB2 Error when Execute Map SQL -> "+sql.toString());
		e.printStackTrace();
		e = null;
		return result;
	}
	catch(Exception e) {
		System.err.println("DB2Fatal Error when Execute Map SQL -> "+sql.toString());
		e.printStackTrace();
		e = null;
		return result;
	}
	finally {
		sql = null;
		result = null;
	}
}

/**
 * Same per-key behaviour on the caller's connection.
 */
public Map<String,Boolean> execute(Map<String,String> sql,Connection connection) throws SQLException {
	Map<String,Boolean> result = null;
	try {
		result = new HashMap<String,Boolean>();
		for(String key:sql.keySet()) {
			result.put(key,execute(sql.get(key),connection));
		}
		return result;
	}
	catch(SQLTimeoutException e) {
		System.err.println("DB2 Connection Timeout Error when Execute Map SQL -> "+sql.toString());
		e = null;
		return result;
	}
	catch(SQLFeatureNotSupportedException e) {
		System.err.println("DB2 Feature Not Supported when Execute Map SQL -> "+sql.toString());
		e = null;
		return result;
	}
	catch(SQLSyntaxErrorException e) {
		System.err.println("DB2 Syntax Error when Execute Map SQL -> "+sql.toString());
		e = null;
		return result;
	}
	catch(SQLClientInfoException e) {
		System.err.println("DB2 Client Info Error when Execute Map SQL -> "+sql.toString());
		e.printStackTrace();
		e = null;
		return result;
	}
	catch(SQLException e) {
		System.err.println("DB2 Error when Execute Map SQL -> "+sql.toString());
		e.printStackTrace();
		e = null;
		return result;
	}
	catch(Exception e) {
		System.err.println("DB2Fatal Error when Execute Map SQL -> "+sql.toString());
		e.printStackTrace();
		e = null;
		return result;
	}
	finally {
		sql = null;
		result = null;
	}
}

/**
 * Uses Statement.execute, which accepts any SQL, including CALL statements that return result sets
 * or update counts, so unlike execute(String) it does not fail when a statement produces rows. The
 * boolean that execute returns is ignored: true here only means no exception, and any result sets
 * are discarded when the statement closes.
 */
public boolean executeSP(String sql) throws SQLException {
	try(Statement statement = CONN.createStatement()) {
		statement.execute(sql);
		return true;
	}
	catch(SQLTimeoutException e) {
		System.err.println("DB2 Connection Timeout Error when Execute SP -> "+sql);
		e = null;
		return false;
	}
	catch(SQLFeatureNotSupportedException e) {
		System.err.println("DB2 Feature Not Supported when Execute SP -> "+sql);
		e = null;
		return false;
	}
	catch(SQLSyntaxErrorException e) {
		System.err.println("DB2 Syntax Error when Execute SP -> "+sql);
		e = null;
		return false;
	}
	catch(SQLClientInfoException e) {
		System.err.println("DB2 Client Info Error when Execute SP -> "+sql);
		e.printStackTrace();
		e = null;
		return false;
	}
	catch(SQLException e) {
		System.err.println("DB2 Error when Execute SP -> "+sql);
		e.printStackTrace();
		e = null;
		return false;
	}
	catch(Exception e) {
		System.err.println("DB2 Fatal Error when Execute SP -> "+sql);
		e.printStackTrace();
		e = null;
		return false;
	}
	finally {
		sql = null;
	}
}

/**
 * Runs a query and hands back its ResultSet still open. The Statement is not closed here because
 * closing it would also close its ResultSet; the caller owns both and can reach the statement
 * through getStatement() to close it. Returns null when the query fails or the connection is null.
 */
public ResultSet fetch(String sql,Connection connection) throws SQLException {
	try {
		return connection.createStatement().executeQuery(sql);
	}
	catch(SQLException e) {
		System.err.println("DB2 Error when Fetch Query -> "+sql);
		e.printStackTrace();
		e = null;
		return null;
	}
	catch(Exception e) {
		System.err.println("DB2Fatal Error when Fetch Query -> "+sql);
		e.printStackTrace();
		e = null;
		return null;
	}
	finally {
		// Clears only the local references; the returned ResultSet keeps its own statement and
		// connection.
		sql = null;
		connection = null;
	}
}

/**
 * Same contract as the two-argument version, against CONN.
 */
public ResultSet fetch(String sql) throws SQLException {
	try {
		return CONN.createStatement().executeQuery(sql);
	}
	catch(SQLException e) {
		System.err.println("Error when Fetch Query -> "+sql);
		e.printStackTrace();
		e = null;
		return null;
	}
	catch(Exception e) {
		System.err.println("DB2Fatal Error when Fetch Query -> "+sql);
		e.printStackTrace();
		e = null;
		return null;
	}
	finally {
		sql = null;
	}
}

/**
 * Creates a new Statement per query because a Statement holds only one open ResultSet, and
 * executing it again would close the previous one. Results follow list order; when a query fails,
 * the returned list holds only the results of the queries before it, so three queries whose second
 * fails give a list of one ResultSet.
 */
public List<ResultSet> fetch(List<String> sql) {
	List<ResultSet> result = null;
	try {
		result = new ArrayList<ResultSet>();
		for(int i=0;i<sql.size();i++) {
			result.add(CONN.createStatement().executeQuery(sql.get(i)));
		}
		return result;
	}
	catch(SQLTimeoutException e) {
		System.err.println("DB2 Connection Timeout Error when Fetch -> "+sql);
		e = null;
		return result;
	}
	catch(SQLFeatureNotSupportedException e) {
		System.err.println("DB2 Feature Not Supported when Fetch -> "+sql);
		e = null;
		return result;
	}
	catch(SQLSyntaxErrorException e) {
		System.err.println("DB2 Syntax Error when Fetch -> "+sql);
		e = null;
		return result;
	}
	catch(SQLClientInfoException e) {
		System.err.println("DB2 Client Info Error when Fetch -> "+sql);
		e.printStackTrace();
		e = null;
		return result;
	}
	catch(SQLException e) {
		System.err.println("DB2 Error when Fetch -> "+sql);
		e.printStackTrace();
		e = null;
		return result;
	}
	catch(Exception e) {
		System.err.println("DB2 Fatal Error when Fetch -> "+sql);
		e.printStackTrace();
		e = null;
		return result;
	}
	finally {
		sql = null;
		result = null;
	}
}

/**
 * Same as the list overload above, on the given connection.
 */
public List<ResultSet> fetch(List<String> sql,Connection connection) throws SQLException {
	List<ResultSet> result = null;
	try {
		result = new ArrayList<ResultSet>();
		for(int i=0;i<sql.size();i++) {
			result.add(connection.createStatement().executeQuery(sql.get(i)));
		}
		return result;
	}
	catch(SQLTimeoutException e) {
		System.err.println("DB2 Connection Timeout Error when Fetch -> "+sql);
		e = null;
		return result;
	}
	catch(SQLFeatureNotSupportedException e) {
		System.err.println("DB2 Feature Not Supported when Fetch -> "+sql);
		e = null;
		return result;
	}
	catch(SQLSyntaxErrorException e) {
		System.err.println("DB2 Syntax Error when Fetch -> "+sql);
		e = null;
		return result;
	}
	catch(SQLClientInfoException e) {
		System.err.println("DB2 Client Info Error when Fetch -> "+sql);
		e.printStackTrace();
		e = null;
		return result;
	}
	catch(SQLException e) {
		System.err.println("DB2 Error when Fetch -> "+sql);
		e.printStackTrace();
		e = null;
		return result;
	}
	catch(Exception e) {
		System.err.println("DB2 Fatal Error when Fetch -> "+sql);
		e.printStackTrace();
		e = null;
		return result;
	}
	finally {
		sql = null;
		result = null;
	}
}

/**
 * One Statement per key, with each ResultSet stored under its query's key. On failure the map
 * holds only the queries run before it, and which keys those are depends on the argument's key
 * order.
 */
public Map<String,ResultSet> fetch(Map<String,String> sql) {
	Map<String,ResultSet> result = null;
	try {
		result = new HashMap<String,ResultSet>();
		for(String key:sql.keySet()) {
			result.put(key,CONN.createStatement().executeQuery(sql.get(key)));
		}
		return result;
	}
	catch(SQLTimeoutException e) {
		System.err.println("DB2 Connection Timeout Error when Fetch -> "+sql);
		e = null;
		return result;
	}
	catch(SQLFeatureNotSupportedException e) {
		System.err.println("DB2 Feature Not Supported when Fetch -> "+sql);
		e = null;
		return result;
	}
	catch(SQLSyntaxErrorException e) {
		System.err.println("DB2 Syntax Error when Fetch -> "+sql);
		e = null;
		return result;
	}
	catch(SQLClientInfoException e) {
		System.err.println("DB2 Client Info Error when Fetch -> "+sql);
		e.printStackTrace();
		e = null;
		return result;
	}
	catch(SQLException e) {
		System.err.println("DB2 Error when Fetch -> "+sql);
		e.printStackTrace();
		e = null;
		return result;
	}
	catch(Exception e) {
		System.err.println("DB2 Fatal Error when Fetch -> "+sql);
		e.printStackTrace();
		e = null;
		return result;
	}
	finally {
		sql = null;
		result = null;
	}
}

/**
 * Same per-key behaviour on the caller's connection.
 */
public Map<String,ResultSet> fetch(Map<String,String> sql,Connection connection) {
	Map<String,ResultSet> result = null;
	try {
		result = new HashMap<String,ResultSet>();
		for(String key:sql.keySet()) {
			result.put(key,connection.createStatement().executeQuery(sql.get(key)));
		}
		return result;
	}
	catch(SQLTimeoutException e) {
		System.err.println("DB2 Connection Timeout Error when Fetch -> "+sql);
		e = null;
		return result;
	}
	catch(SQLFeatureNotSupportedException e) {
		System.err.println("DB2 Feature Not Supported when Fetch -> "+sql);
		e = null;
		return result;
	}
	catch(SQLSyntaxErrorException e) {
		System.err.println("DB2 Syntax Error when Fetch -> "+sql);
		e = null;
		return result;
	}
	catch(SQLClientInfoException e) {
		System.err.println("DB2 Client Info Error when Fetch -> "+sql);
		e.printStackTrace();
		e = null;
		return result;
	}
	catch(SQLException e) {
		System.err.println("DB2 Error when Fetch -> "+sql);
		e.printStackTrace();
		e = null;
		return result;
	}
	catch(Exception e) {
		System.err.println("DB2 Fatal Error when Fetch -> "+sql);
		e.printStackTrace();
		e = null;
		return result;
	}
	finally {
		sql = null;
		result = null;
	}
}

/**
 * Chooses between fetch and execute from the first word: SELECT, SHOW or WITH, in any case, return
 * the ResultSet from fetch, and anything else returns the Boolean from execute. Callers therefore
 * get a ResultSet, a Boolean or null and must test the type.
 */
public Object query(String sql,Connection connection) throws SQLException {
	try {
		if(!sql.isEmpty()) {
			// Each replace turns every pair of spaces into one, so two passes shrink four spaces
			// to one; trimming keeps split from putting an empty token first. Example: "  select
			// a from t" becomes "select a from t", whose first token "select" sends it to fetch.
			sql = sql.replace("  "," ").replace("  "," ").trim();
			// Splitting on \\s+ also breaks on tabs and newlines, so "SELECT\n*" still yields
			// SELECT.
			String action = sql.split("\\s+")[0];
			if(action.equalsIgnoreCase("SELECT") || action.equalsIgnoreCase("SHOW") || action.equalsIgnoreCase("WITH")) {
				return fetch(sql,connection);
			}
			else {
				return execute(sql,connection);
			}
		}
		else {
			// Only the empty string returns null here; a string of spaces is not empty, trims to
			// nothing and is passed to execute as an empty statement.
			return null;
		}
	}
	catch(SQLException e) {
		// fetch and execute catch their own SQL errors; a null sql fails at isEmpty and returns
		// null through the catch-all branch.
		System.err.println("Error when Run SQL -> "+sql);
		e.printStackTrace();
		e = null;
		return null;
	}
	catch(Exception e) {
		System.err.println("Fatal Error when Run SQL -> "+sql);
		e.printStackTrace();
		e = null;
		return null;
	}
	finally {
		sql = null;
		connection = null;
	}
}

/**
 * Same dispatch as the two-argument version, against CONN.
 */
public Object query(String sql) throws SQLException {
	try {
		if(!sql.isEmpty()) {
			sql = sql.replace("  "," ").replace("  "," ").trim();
			String action = sql.split("\\s+")[0];
			if(action.equalsIgnoreCase("SELECT") || action.equalsIgnoreCase("SHOW") || action.equalsIgnoreCase("WITH")) {
				return fetch(sql);
			}
			else {
				return execute(sql);
			}
		}
		else {
			return null;
		}
	}
	catch(SQLException e) {
		System.err.println("Error when Run SQL -> "+sql);
		e.printStackTrace();
		e = null;
		return null;
	}
	catch(Exception e) {
		System.err.println("Fatal Error when Run SQL -> "+sql);
		e.printStackTrace();
		e = null;
		return null;
	}
	finally {
		sql = null;
	}
}

/**
 * Closes the given connection and returns true, or false on error; a null argument gives false
 * through the catch-all branch. CONN and STATEMENT are left as they are, even when the argument is
 * the same object.
 */
public boolean close(Connection connection) throws SQLException {
	try {
		connection.close();
		return true;
	}
	catch(SQLException e) {
		System.err.println("Error when Close MySQL Connection");
		e.printStackTrace();
		e = null;
		return false;
	}
	catch(Exception e) {
		System.err.println("Fatal Error when Close MySQL Connection");
		e.printStackTrace();
		e = null;
		return false;
	}
	finally {
		connection = null;
	}
}

/**
 * Closes STATEMENT before CONN and nulls each field, skipping any that is null or already closed,
 * so calling it twice returns true both times. An SQLException returns false without logging, and
 * one from the statement step returns before the connection is examined.
 */
public boolean close() throws SQLException {
	try {
		if(STATEMENT != null && !STATEMENT.isClosed()) {
			STATEMENT.close();
			STATEMENT = null;
		}
		if(CONN != null && !CONN.isClosed()) {
			CONN.close();
			CONN = null;
		}
		return true;
	}
	catch(SQLException e) {
		e = null;
		return false;
	}
}

/**
 * Returns true while close has not been called on the connection; Connection.isClosed is not a
 * liveness check, so a connection the server dropped may still report true. A null argument gives
 * false.
 */
public boolean isConnected(Connection connection) throws SQLException {
	try {
		if(!connection.isClosed()) {
			return true;
		}
		else {
			return false;
		}
	}
	catch(SQLException e) {
		System.err.println("Error when Check MySQL Connection");
		e.printStackTrace();
		e = null;
		return false;
	}
	catch(Exception e) {
		System.err.println("Fatal Error when Check MySQL Connection");
		e.printStackTrace();
		e = null;
		return false;
	}
	finally {
		connection = null;
	}
}

/**
 * Same check on CONN; a null CONN gives false through the catch-all branch.
 */
public boolean isConnected() throws SQLException {
	try {
		if(!CONN.isClosed()) {
			return true;
		}
		else {
			return false;
		}
	}
	catch(SQLException e) {
		System.err.println("Error when Check MySQL Connection");
		e.printStackTrace();
		e = null;
		return false;
	}
	catch(Exception e) {
		System.err.println("Fatal Error when Check MySQL Connection");
		e.printStackTrace();
		e = null;
		return false;
	}
}

/**
 * Like close, but first clears warnings on the statement and connection, and afterwards resets the
 * shared static settings, which affects every instance; CLASSNAME is kept, so a later connect
 * loads the same driver. Any exception, including one raised while closing, returns false before
 * the static settings are reset.
 */
public boolean destroy() {
	try {
		if(STATEMENT != null && !STATEMENT.isClosed()) {
			STATEMENT.clearWarnings();
			STATEMENT.close();
			STATEMENT = null;
		}
		if(CONN != null && !CONN.isClosed()) {
			CONN.clearWarnings();
			CONN.close();
			CONN = null;
		}
		HOSTNAME = null;
		PORT = null;
		USERNAME = null;
		PASSWORD = null;
		DATABASE = null;
		return true;
	}
	catch(Exception e) {
		System.err.println("DB2Fatal Error when Clean Up");
		e.printStackTrace();
		e = null;
		return false;
	}
	
}
}
