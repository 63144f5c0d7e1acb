/*
 * Wraps JDBC access to a SQL Server database. connect loads the driver, opens a connection and
 * keeps it in the instance field CONN, while host, port, user, password and database go into
 * static fields that all instances share. Most operations come in pairs: one uses CONN and one
 * takes a Connection argument, so one instance can also drive connections it did not open. The
 * List and Map overloads loop over the single-statement versions or issue one query per entry.
 * Apart from connect, which rethrows, failures are caught and turned into false, null or a partial
 * collection, usually after a message on standard error. A caller connects first, runs execute,
 * fetch, query, commit or rollback, and ends with close or destroy.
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

public class MSSQLServer {
	
	/**
	 * Connection used by every overload that takes no Connection argument; connect and
	 * setConnection assign it, and close and destroy null it only after closing it successfully.
	 */
	private Connection CONN = null;
	/**
	 * Only setStatement assigns this; the query methods create their own statements, so it matters
	 * only to close and destroy, which close it before the connection.
	 */
	private Statement STATEMENT = null;
	private static final String ENGINE = "Microsoft SQL Server";
	/**
	 * Static, so one set of settings is shared by all instances: the last connect or setter call
	 * wins, and destroy on any instance clears them for all. connect builds its URL from its
	 * parameters, so in this class these fields are read only through the getters.
	 */
	private static String HOSTNAME, PORT, USERNAME, PASSWORD, DATABASE;
	/**
	 * Driver class name that connect loads by reflection; changing it through setClassName affects
	 * later connects on every instance.
	 */
	private static String CLASSNAME = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
	
	// Default Constructor
	public MSSQLServer (){
		
	}
	
	/**
	 * Exposes the instance connection, for example to turn off auto-commit before relying on
	 * commit or rollback.
	 */
	public Connection getConnection () {
		return CONN;
	}
	
	public void setConnection (Connection connection) {
		CONN = connection;
	}
	
	public Statement getStatement () {
		return STATEMENT;
	}
	
	/**
	 * The only way STATEMENT gets a value; close and destroy close whatever is stored here.
	 */
	public void setStatement (Statement statement) {
		STATEMENT = statement;
	}
	
	public static String getHostname () {
		return HOSTNAME;
	}
	
	public static void setHostname (String hostname) {
		HOSTNAME = hostname;
	}
	
	public static String getPort () {
		return PORT;
	}
	
	public static void setPort (String port) {
		PORT = port;
	}
	
	public static String getUsername () {
		return USERNAME;
	}
	
	public static void setUSERNAME (String username) {
		USERNAME = username;
	}
	
	public static String getPassword () {
		return PASSWORD;
	}
	
	public static void setPassword (String password) {
		PASSWORD = password;
	}
	
	public static String getDatabase () {
		return DATABASE;
	}
	
	public static void setDatabase (String database) {
		DATABASE = database;
	}
	
	public static String getClassName () {
		return CLASSNAME;
	}
	
	public static void setClassName (String classname) {
		CLASSNAME = classname;
	}
	
	public static String getEngine () {
		return ENGINE;
	}
	
	// JDBC Connection
	public Connection connect (String hostname, String port, String username, String password, String database) throws SQLException {
		
		try {
			// Loading the driver class makes it available to DriverManager. A wrong name ends in
			// the ClassNotFoundException branch below, where it is wrapped as SQLException so
			// callers handle a single checked type.
			Class.forName(CLASSNAME);
		
			// Set Variable in Class
			HOSTNAME = hostname;
			PORT = port;
			USERNAME = username;
			PASSWORD = password;
			// The settings are stored before getConnection runs, so a failed attempt still leaves
			// them holding these arguments. The new connection is assigned to CONN and returned in
			// one expression, so the no-argument methods use it from then on.
			DATABASE = database;
		
			// Return Connection
			return CONN = DriverManager.getConnection("jdbc:sqlserver://" + hostname + ":" + port + ";DatabaseName=" + database + ";user=" + username + ";password=" + password + ";SelectMethod=cursor", username, password);
		
		} catch ( ClassNotFoundException e ){
	         System.err.println(ENGINE + " JDBC Class Not Found -> " + CLASSNAME);
	         e.printStackTrace();
	         throw new SQLException(e);
	    } catch ( SQLTimeoutException e ){
	         // The specific SQLException subclasses must be caught before SQLException itself, or
	         // the compiler rejects the later clauses as unreachable. Unlike the other methods,
	         // every branch here logs and then rethrows or wraps the exception, so a failed
	         // connect reaches the caller.
	         System.err.println(ENGINE + " Connection Timeout Error when Connect to " + hostname + " Server");
	         throw e;
	    } catch ( SQLFeatureNotSupportedException e ){
	         System.err.println(ENGINE + " Feature Not Supported when Connect to " + hostname + " Server");
	         throw e;
	    } catch ( SQLSyntaxErrorException e ){
	         System.err.println(ENGINE + " Syntax Error when Connect to " + hostname + " Server");
	         throw e;
	    } catch ( SQLClientInfoException e ){
	         System.err.println(ENGINE + " Client Info Error when Connect to " + hostname + " Server");
	         e.printStackTrace();
	         throw e;
	    } catch ( SQLException e ){
	         System.err.println(ENGINE + " Error when Connect to " + hostname + " Server");
	         e.printStackTrace();
	         throw e;
	      }catch (Exception e) {
	    	  System.err.println(ENGINE + " Fatal Error when Connect to " + hostname + " Server");
	    	  e.printStackTrace();
	    	  // Runtime failures are wrapped as well, so the caller sees them as SQLException like
	    	  // the other connection errors.
	    	  throw new SQLException(e);
	      } finally{
	    	  hostname = port = username = password = database = null;
	      }
	      
	}
	
	// Commit
	public boolean commit () throws SQLException {
		try {
			// With CONN null, the NullPointerException lands in the last catch and false is
			// returned instead of an exception. New JDBC connections start in auto-commit mode,
			// where commit is rejected, and connect does not change that. A caller who wants true
			// here first disables auto-commit through getConnection.
			CONN.commit();
			return true;
		} catch( SQLTimeoutException e ) {
			System.err.println(ENGINE + " Connection Timeout Error when Commit to Database");
			return false;
		} catch( SQLFeatureNotSupportedException e ) {
			System.err.println(ENGINE + " Feature Not Supported when Commit to Database");
			return false;
		} catch( SQLSyntaxErrorException e ) {
			System.err.println(ENGINE + " Syntax Error when Commit to Database");
			return false;
		} catch( SQLClientInfoException e ) {
			System.err.println(ENGINE + " Client Info Error when Commit to Database");
			e.printStackTrace();
			return false;
		} catch ( SQLException e ) {
			System.err.println(ENGINE + " Error when Commit to Database");
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			System.err.println(ENGINE + " Fatal Error when Commit to Database");
			e.printStackTrace();
			return false;
		}
	}
	
	// Commit
	public boolean commit (Connection connection) throws SQLException {
		try {
			// Same handling as commit() but on the given connection; a null argument also yields
			// false.
			connection.commit();
			return true;
		} catch( SQLTimeoutException e ) {
			System.err.println(ENGINE + " Connection Timeout Error when Commit to Database");
			return false;
		} catch( SQLFeatureNotSupportedException e ) {
			System.err.println(ENGINE + " Feature Not Supported when Commit to Database");
			return false;
		} catch( SQLSyntaxErrorException e ) {
			System.err.println(ENGINE + " Syntax Error when Commit to Database");
			return false;
		} catch( SQLClientInfoException e ) {
			System.err.println(ENGINE + " Client Info Error when Commit to Database");
			e.printStackTrace();
			return false;
		} catch ( SQLException e ) {
			System.err.println(ENGINE + " Error when Commit to Database");
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			System.err.println(ENGINE + " Fatal Error when Commit to Database");
			e.printStackTrace();
			return false;
		}
	}
	
	// Rollback
	public boolean rollback () {
		try {
			// Mirrors commit: every failure, including a null CONN or auto-commit being on,
			// becomes false. No checked exception is declared, so callers must test the result to
			// know whether the transaction was undone.
			CONN.rollback();
			return true;
		} catch( SQLTimeoutException e ) {
			System.err.println(ENGINE + " Connection Timeout Error when Rollback Transaction");
			return false;
		} catch( SQLFeatureNotSupportedException e ) {
			System.err.println(ENGINE + " Feature Not Supported when Rollback Transaction");
			return false;
		} catch( SQLSyntaxErrorException e ) {
			System.err.println(ENGINE + " Syntax Error when Rollback Transaction");
			return false;
		} catch( SQLClientInfoException e ) {
			System.err.println(ENGINE + " Client Info Error when Rollback Transaction");
			e.printStackTrace();
			return false;
		} catch ( SQLException e ) {
			System.err.println(ENGINE + " Error when Rollback Transaction");
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			System.err.println(ENGINE + " Fatal Error when Rollback Transaction");
			e.printStackTrace();
			return false;
		}
	}
	
	// Rollback
	public boolean rollback (Connection connection) {
		try {
			// Same as rollback() but on the caller's connection, which is neither stored nor
			// closed here.
			connection.rollback();
			return true;
		} catch( SQLTimeoutException e ) {
			System.err.println(ENGINE + " Connection Timeout Error when Rollback Transaction");
			return false;
		} catch( SQLFeatureNotSupportedException e ) {
			System.err.println(ENGINE + " Feature Not Supported when Rollback Transaction");
			return false;
		} catch( SQLSyntaxErrorException e ) {
			System.err.println(ENGINE + " Syntax Error when Rollback Transaction");
			return false;
		} catch( SQLClientInfoException e ) {
			System.err.println(ENGINE + " Client Info Error when Rollback Transaction");
			e.printStackTrace();
			return false;
		} catch ( SQLException e ) {
			System.err.println(ENGINE + " Error when Rollback Transaction");
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			System.err.println(ENGINE + " Fatal Error when Rollback Transaction");
			e.printStackTrace();
			return false;
		}
	}
	
	// Execute CRUD SQL	
	public boolean execute (String sql, Connection connection) throws SQLException {
		// try-with-resources closes the Statement once the update finishes. executeUpdate returns
		// a row count, or 0 for statements such as CREATE TABLE, so a normal return gives true.
		// Any failure, including a statement that produces rows, comes back as false through the
		// catches.
		try (Statement statement = connection.createStatement()) {
			if (statement.executeUpdate(sql) >= 0)
				return true;
			else
				return false;
		} catch( SQLTimeoutException e ) {
			System.err.println(ENGINE + " Connection Timeout Error when Execute -> " + sql);
			return false;
		} catch( SQLFeatureNotSupportedException e ) {
			System.err.println(ENGINE + " Feature Not Supported when Execute -> " + sql);
			return false;
		} catch( SQLSyntaxErrorException e ) {
			System.err.println(ENGINE + " Syntax Error when Execute -> " + sql);
			return false;
		} catch( SQLClientInfoException e ) {
			System.err.println(ENGINE + " Client Info Error when Execute -> " + sql);
			e.printStackTrace();
			return false;
		} catch ( SQLException e ) {
	         System.err.println(ENGINE + " Error when Execute -> " + sql);
	         e.printStackTrace();
	         return false;
	    }catch (Exception e) {
	    	System.err.println(ENGINE + " Fatal Error when Execute -> " + sql);
	    	e.printStackTrace();
	    	return false;
	    } finally{
	    	sql = null;
	    }
		
	}
	
	// Execute CRUD SQL
	public boolean execute (String sql) throws SQLException {
		// Same as the two-argument form but on CONN. If CONN is null, the NullPointerException
		// from createStatement is caught by the last clause and the result is false.
		try (Statement statement = CONN.createStatement()) {
			if (statement.executeUpdate(sql) >= 0)
				return true;
			else
				return false;
		} catch( SQLTimeoutException e ) {
			System.err.println(ENGINE + " Connection Timeout Error when Execute -> " + sql);
			return false;
		} catch( SQLFeatureNotSupportedException e ) {
			System.err.println(ENGINE + " Feature Not Supported when Execute -> " + sql);
			return false;
		} catch( SQLSyntaxErrorException e ) {
			System.err.println(ENGINE + " Syntax Error when Execute -> " + sql);
			return false;
		} catch( SQLClientInfoException e ) {
			System.err.println(ENGINE + " Client Info Error when Execute -> " + sql);
			e.printStackTrace();
			return false;
		} catch ( SQLException e ) {
	         System.err.println(ENGINE + " Error when Execute -> " + sql);
	         e.printStackTrace();
	         return false;
	    }catch (Exception e) {
	    	System.err.println(ENGINE + " Fatal Error when Execute -> " + sql);
	    	e.printStackTrace();
	    	return false;
	    } finally {
	    	sql = null;
	    }
	}
	
	// Execute CRUD SQL in List
	public List<Boolean> execute (List<String> sql) throws SQLException {
		List<Boolean> result = null;
		try {
			// Runs each string in order through execute(String), which catches its own failures. A
			// bad statement therefore yields false in its slot and the loop goes on: for three
			// statements where the second fails, the result is [true, false, true]. The outer
			// catches only see failures raised by the list itself.
			result = new ArrayList<Boolean>();
			for (int i = 0; i < sql.size(); i++)
				result.add(this.execute(sql.get(i)));
			// The return value is fixed before the finally block runs, so clearing result there
			// does not change what the caller receives.
			return result;
		} catch( SQLTimeoutException e ) {
			System.err.println(ENGINE + " Connection Timeout Error when Execute List SQL -> " + sql.toString());
			return result;
		} catch( SQLFeatureNotSupportedException e ) {
			System.err.println(ENGINE + " Feature Not Supported when Execute List SQL -> " + sql.toString());
			return result;
		} catch( SQLSyntaxErrorException e ) {
			System.err.println(ENGINE + " Syntax Error when Execute List SQL -> " + sql.toString());
			return result;
		} catch( SQLClientInfoException e ) {
			System.err.println(ENGINE + " Client Info Error when Execute List SQL -> " + sql.toString());
			e.printStackTrace();
			return result;
		} catch ( SQLException e ) {
	         System.err.println(ENGINE + " Error when Execute List SQL -> " + sql.toString());
	         e.printStackTrace();
	         return result;
	    }catch (Exception e) {
	    	System.err.println(ENGINE + "Fatal Error when Execute List SQL -> " + sql.toString());
	    	e.printStackTrace();
	    	return result;
	    } finally {
	    	sql = null;
	    	result = null;
	    }
	}
	
	// Overload Method Execute CRUD SQL in List
	public List<Boolean> execute (List<String> sql, Connection connection) throws SQLException {
		List<Boolean> result = null;
		try {
			// Same per-slot results as the CONN version, but every statement runs on the given
			// connection.
			result = new ArrayList<Boolean>();
			for (int i = 0; i < sql.size(); i++)
				result.add(this.execute(sql.get(i), connection));
			return result;
		} catch( SQLTimeoutException e ) {
			System.err.println(ENGINE + " Connection Timeout Error when Execute List SQL -> " + sql.toString());
			return result;
		} catch( SQLFeatureNotSupportedException e ) {
			System.err.println(ENGINE + " Feature Not Supported when Execute List SQL -> " + sql.toString());
			return result;
		} catch( SQLSyntaxErrorException e ) {
			System.err.println(ENGINE + " Syntax Error when Execute List SQL -> " + sql.toString());
			return result;
		} catch( SQLClientInfoException e ) {
			System.err.println(ENGINE + " Client Info Error when Execute List SQL -> " + sql.toString());
			e.printStackTrace();
			return result;
		} catch ( SQLException e ) {
	         System.err.println(ENGINE + " Error when Execute List SQL -> " + sql.toString());
	         e.printStackTrace();
	         return result;
	    }catch (Exception e) {
	    	System.err.println(ENGINE + "Fatal Error when Execute List SQL -> " + sql.toString());
	    	e.printStackTrace();
	    	return result;
	    } finally {
	    	sql = null;
	    	result = null;
	    }
	}
	
	// Execute CRUD SQL in Map<K, V>
	// <sql name, sql query>
	public Map<String, Boolean> execute (Map<String, String> sql) {
		Map<String, Boolean> result = null;
		try {
			// HashMap iteration order is unspecified, so the statements run in no guaranteed
			// order. Each key maps to the true or false from execute(String), and an empty map
			// gives an empty map.
			result = new HashMap<String, Boolean>();
			for (String key : sql.keySet()){
				result.put(key, this.execute(sql.get(key)));
		    }
			return result;
		} catch( SQLTimeoutException e ) {
			System.err.println(ENGINE + " Connection Timeout Error when Execute Map SQL -> " + sql.toString());
			return result;
		} catch( SQLFeatureNotSupportedException e ) {
			System.err.println(ENGINE + " Feature Not Supported when Execute Map SQL -> " + sql.toString());
			return result;
		} catch( SQLSyntaxErrorException e ) {
			System.err.println(ENGINE + " Syntax Error when Execute Map SQL -> " + sql.toString());
			return result;
		} catch( SQLClientInfoException e ) {
			System.err.println(ENGINE + " Client Info Error when Execute Map SQL -> " + sql.toString());
			e.printStackTrace();
			return result;
		} catch ( SQLException e ) {
	         System.err.println(ENGINE + " Error when Execute Map SQL -> " + sql.toString());
	         e.printStackTrace();
	         return result;
	    }catch (Exception e) {
	    	System.err.println(ENGINE + "Fatal Error when Execute Map SQL -> " + sql.toString());
	    	e.printStackTrace();
	    	return result;
	    } finally {
	    	sql = null;
	    	result = null;
	    }
	}
	
	// Execute CRUD SQL in Map<K, V>
	public Map<String, Boolean> execute (Map<String, String> sql, Connection connection) throws SQLException {
		Map<String, Boolean> result = null;
		try {
			result = new HashMap<String, Boolean>();
			// Same as the CONN version, with each entry executed on the given connection.
			for (String key : sql.keySet()){
				result.put(key, this.execute(sql.get(key), connection));
		    }
			return result;
		} catch( SQLTimeoutException e ) {
			System.err.println(ENGINE + " Connection Timeout Error when Execute Map SQL -> " + sql.toString());
			return result;
		} catch( SQLFeatureNotSupportedException e ) {
			System.err.println(ENGINE + " Feature Not Supported when Execute Map SQL -> " + sql.toString());
			return result;
		} catch( SQLSyntaxErrorException e ) {
			System.err.println(ENGINE + " Syntax Error when Execute Map SQL -> " + sql.toString());
			return result;
		} catch( SQLClientInfoException e ) {
			System.err.println(ENGINE + " Client Info Error when Execute Map SQL -> " + sql.toString());
			e.printStackTrace();
			return result;
		} catch ( SQLException e ) {
	         System.err.println(ENGINE + " Error when Execute Map SQL -> " + sql.toString());
	         e.printStackTrace();
	         return result;
	    }catch (Exception e) {
	    	System.err.println(ENGINE + "Fatal Error when Execute Map SQL -> " + sql.toString());
	    	e.printStackTrace();
	    	return result;
	    } finally {
	    	sql = null;
	    	result = null;
	    }
	}
	
	// Execute Stored Procedure
	public boolean executeSP (String sql) throws SQLException {
		// execute accepts statements that return rows, update counts or both. Its boolean is
		// ignored and any results are dropped when try-with-resources closes the Statement, so
		// true only means the call completed without an exception.
		try (Statement statement = CONN.createStatement()) {
			statement.execute(sql);
			return true;
		} catch( SQLTimeoutException e ) {
			System.err.println(ENGINE + " Connection Timeout Error when Execute SP -> " + sql);
			return false;
		} catch( SQLFeatureNotSupportedException e ) {
			System.err.println(ENGINE + " Feature Not Supported when Execute SP -> " + sql);
			return false;
		} catch( SQLSyntaxErrorException e ) {
			System.err.println(ENGINE + " Syntax Error when Execute SP -> " + sql);
			return false;
		} catch( SQLClientInfoException e ) {
			System.err.println(ENGINE + " Client Info Error when Execute SP -> " + sql);
			e.printStackTrace();
			return false;
		} catch ( SQLException e ) {
	         System.err.println(ENGINE + " Error when Execute SP -> " + sql);
	         e.printStackTrace();
	         return false;
	    }catch (Exception e) {
	    	System.err.println(ENGINE + " Fatal Error when Execute SP -> " + sql);
	    	e.printStackTrace();
	    	return false;
	    } finally {
	    	sql = null;
	    }
	}
	
	// Fetch ResultSet
	public ResultSet fetch (String sql, Connection connection) throws SQLException {
		try {
			// The Statement is not closed here, because closing it would also close the returned
			// ResultSet; the caller owns both and can reach the Statement through getStatement on
			// the result. Any failure gives null, so callers must check for it before iterating.
			return connection.createStatement().executeQuery(sql);
		} catch (SQLException e) {
		     System.err.println(ENGINE + " Error when Fetch Query -> " + sql);
		     e.printStackTrace();
		     return null;
		} catch (Exception e) {
		    System.err.println(ENGINE + "Fatal Error when Fetch Query -> " + sql);
		    e.printStackTrace();
		    return null;
		} finally {
			sql = null;
			connection = null;
		}
	}
	
	// Fetch ResultSet
	public ResultSet fetch (String sql) throws SQLException {
		try {
			// Same as the two-argument form but on CONN; with CONN null the result is null.
			return CONN.createStatement().executeQuery(sql);
		} catch (SQLException e) {
		     System.err.println("Error when Fetch Query -> " + sql);
		     e.printStackTrace();
		     return null;
		} catch (Exception e) {
		    System.err.println(ENGINE + "Fatal Error when Fetch Query -> " + sql);
		    e.printStackTrace();
		    return null;
		} finally {
			sql = null;
		}
	}
	
	// Fetch ResultSet in List
	public List<ResultSet> fetch (List<String> sql) {
		List<ResultSet> result = null;
		try {
			// Each query gets its own Statement, so earlier ResultSets stay open while later ones
			// run. A failure stops the loop and the list built so far is returned: with three
			// queries where the third fails, the caller receives two result sets. A list shorter
			// than the input is the only sign of the error.
			result = new ArrayList<ResultSet>();
			for (int i = 0; i < sql.size(); i++)
				result.add(CONN.createStatement().executeQuery(sql.get(i)));
			return result;
		} catch( SQLTimeoutException e ) {
			System.err.println(ENGINE + " Connection Timeout Error when Fetch -> " + sql);
			return result;
		} catch( SQLFeatureNotSupportedException e ) {
			System.err.println(ENGINE + " Feature Not Supported when Fetch -> " + sql);
			return result;
		} catch( SQLSyntaxErrorException e ) {
			System.err.println(ENGINE + " Syntax Error when Fetch -> " + sql);
			return result;
		} catch( SQLClientInfoException e ) {
			System.err.println(ENGINE + " Client Info Error when Fetch -> " + sql);
			e.printStackTrace();
			return result;
		} catch ( SQLException e ) {
		     System.err.println(ENGINE + " Error when Fetch -> " + sql);
		     e.printStackTrace();
		     return result;
	    }catch (Exception e) {
	    	System.err.println(ENGINE + " Fatal Error when Fetch -> " + sql);
	    	e.printStackTrace();
	    	return result;
	    } finally {
	    	sql = null;
	    	result = null;
	    }
	}
	
	// Fetch ResultSet in List
	public List<ResultSet> fetch (List<String> sql, Connection connection) throws SQLException {
		List<ResultSet> result = null;
		try {
			result = new ArrayList<ResultSet>();
			// Same as the CONN version, with every query run on the given connection.
			for (int i = 0; i < sql.size(); i++)
				result.add(connection.createStatement().executeQuery(sql.get(i)));
			return result;
		} catch( SQLTimeoutException e ) {
			System.err.println(ENGINE + " Connection Timeout Error when Fetch -> " + sql);
			return result;
		} catch( SQLFeatureNotSupportedException e ) {
			System.err.println(ENGINE + " Feature Not Supported when Fetch -> " + sql);
			return result;
		} catch( SQLSyntaxErrorException e ) {
			System.err.println(ENGINE + " Syntax Error when Fetch -> " + sql);
			return result;
		} catch( SQLClientInfoException e ) {
			System.err.println(ENGINE + " Client Info Error when Fetch -> " + sql);
			e.printStackTrace();
			return result;
		} catch ( SQLException e ) {
		     System.err.println(ENGINE + " Error when Fetch -> " + sql);
		     e.printStackTrace();
		     return result;
	    }catch (Exception e) {
	    	System.err.println(ENGINE + " Fatal Error when Fetch -> " + sql);
	    	e.printStackTrace();
	    	return result;
	    } finally {
	    	sql = null;
	    	result = null;
	    }
	}
	
	// Fetch ResultSet in Map
	public Map<String, ResultSet> fetch (Map<String, String> sql) {
		Map<String, ResultSet> result = null;
		try {
			// Keys name the queries and each maps to its ResultSet. A HashMap's iteration order is
			// unspecified, so after a failure it is not predictable which entries made it into the
			// partial map returned.
			result = new HashMap<String, ResultSet>();
			for (String key : sql.keySet()){
				result.put(key, CONN.createStatement().executeQuery(sql.get(key)));
		    }
			return result;
		} catch( SQLTimeoutException e ) {
			System.err.println(ENGINE + " Connection Timeout Error when Fetch -> " + sql);
			return result;
		} catch( SQLFeatureNotSupportedException e ) {
			System.err.println(ENGINE + " Feature Not Supported when Fetch -> " + sql);
			return result;
		} catch( SQLSyntaxErrorException e ) {
			System.err.println(ENGINE + " Syntax Error when Fetch -> " + sql);
			return result;
		} catch( SQLClientInfoException e ) {
			System.err.println(ENGINE + " Client Info Error when Fetch -> " + sql);
			e.printStackTrace();
			return result;
		} catch ( SQLException e ) {
		     System.err.println(ENGINE + " Error when Fetch -> " + sql);
		     e.printStackTrace();
	         return result;
	    }catch (Exception e) {
	    	System.err.println(ENGINE + " Fatal Error when Fetch -> " + sql);
	    	e.printStackTrace();
	    	return result;
	    } finally {
	    	sql = null;
	    	result = null;
	    }
		
	}
	
	// Fetch ResultSet in Map
	public Map<String, ResultSet> fetch (Map<String, String> sql, Connection connection) {
		Map<String, ResultSet> result = null;
		try {
			result = new HashMap<String, ResultSet>();
			for (String key : sql.keySet()){
				// Same as the CONN version but on the caller's connection; one open Statement
				// remains for each successful entry.
				result.put(key, connection.createStatement().executeQuery(sql.get(key)));
		    }
			return result;
		} catch( SQLTimeoutException e ) {
			System.err.println(ENGINE + " Connection Timeout Error when Fetch -> " + sql);
			return result;
		} catch( SQLFeatureNotSupportedException e ) {
			System.err.println(ENGINE + " Feature Not Supported when Fetch -> " + sql);
			return result;
		} catch( SQLSyntaxErrorException e ) {
			System.err.println(ENGINE + " Syntax Error when Fetch -> " + sql);
			return result;
		} catch( SQLClientInfoException e ) {
			System.err.println(ENGINE + " Client Info Error when Fetch -> " + sql);
			e.printStackTrace();
			return result;
		} catch ( SQLException e ) {
		     System.err.println(ENGINE + " Error when Fetch -> " + sql);
		     e.printStackTrace();
	         return result;
	    }catch (Exception e) {
	    	System.err.println(ENGINE + " Fatal Error when Fetch -> " + sql);
	    	e.printStackTrace();
	    	return result;
	    } finally {
	    	sql = null;
	    	result = null;
	    }
		
	}
	
	// Run SELECT/SHOW as a fetch, anything else as an update
	public Object query (String sql, Connection connection) throws SQLException {
		
		try {
			// An empty string gives null without touching the database. A null sql throws
			// NullPointerException here, which the last catch also turns into null.
			if (sql.isEmpty())
			    return null;

			// Two passes of replacing double spaces shrink runs of blanks, then trim drops the
			// ends. For example, "  select  *   from t" becomes " select *  from t" after the
			// first pass, " select * from t" after the second, and "select * from t" after trim.
			sql = sql.replace("  ", " ").replace("  ", " ").trim();
			
			// The first whitespace-separated word picks the path, so tabs or newlines after the
			// keyword work too. An all-blank string trims to an empty string, whose only token is
			// empty; it goes to execute, fails there and yields false.
			String action = sql.split("\\s+")[0];
			
			// SELECT, SHOW or WITH in any letter case return the ResultSet, or null, from fetch;
			// every other keyword returns a Boolean from execute. Callers must test the Object's
			// type before casting.
			if (action.equalsIgnoreCase("SELECT") || action.equalsIgnoreCase("SHOW") || action.equalsIgnoreCase("WITH"))
			     return this.fetch(sql, connection);

			return this.execute(sql, connection);
			
		} catch (SQLException e) {
            System.err.println("Error when Run SQL -> " + sql);
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            System.err.println("Fatal Error when Run SQL -> " + sql);
            e.printStackTrace();
            return null;
        } finally {
        	sql = null;
        	connection = null;
        }
		
	}
	
	// Run SELECT/SHOW as a fetch, anything else as an update
	public Object query (String sql) throws SQLException {
		
		try {
			if (sql.isEmpty())
			    return null;

			sql = sql.replace("  ", " ").replace("  ", " ").trim();
			
			String action = sql.split("\\s+")[0];
			
			// Same dispatch as the two-argument form, but through the CONN-based fetch and
			// execute.
			if (action.equalsIgnoreCase("SELECT") || action.equalsIgnoreCase("SHOW") || action.equalsIgnoreCase("WITH"))
			     return this.fetch(sql);

			return this.execute(sql);
			
		} catch (SQLException e) {
            System.err.println("Error when Run SQL -> " + sql);
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            System.err.println("Fatal Error when Run SQL -> " + sql);
            e.printStackTrace();
            return null;
        } finally {
        	sql = null;
        }
		
	}
	
	
	// Close Connection
	public boolean close (Connection connection) throws SQLException {
		try {
			// Closes only the given connection. CONN and STATEMENT keep their references, so if
			// this was the same object as CONN, the no-argument methods now see a closed
			// connection.
			connection.close();
			return true;
		} catch ( SQLException e ) {
		     System.err.println("Error when Close MS SQL Server Connection");
		     e.printStackTrace();
		     return false;
		}catch (Exception e) {
		    System.err.println("Fatal Error when Close MS SQL Server Connection");
		    e.printStackTrace();
		    return false;
		} finally {
			connection = null;
		}
		
	}
	
	// Close Connection
	public boolean close () throws SQLException {
		try {
			// The statement is closed before the connection. Each field is nulled only after its
			// own close succeeds, so an object that was already closed stays referenced.
			if (STATEMENT != null && !STATEMENT.isClosed()){
				STATEMENT.close();
				STATEMENT = null;
			}

			if (CONN != null && !CONN.isClosed()){
				CONN.close();
				CONN = null;
			}
			
			return true;
		} catch ( SQLException e ) {
		     // Unlike the other methods, this prints nothing. On failure the fields may still hold
		     // their objects, and a later close or destroy tries again.
		     return false;
		} 
		
	}
	
	// Connection Status Check
	public boolean isConnected (Connection connection) throws SQLException {
		try {
			// isClosed reports whether close has been called, not whether the server still
			// answers, so true here does not prove a query will succeed. A null argument gives
			// false through the last catch.
			if (!connection.isClosed())
				return true;
			
			return false;
			
		} catch ( SQLException e ) {
		     System.err.println("Error when Check MS SQL Server Connection");
		     e.printStackTrace();
		     return false;
		}catch (Exception e) {
		     System.err.println("Fatal Error when Check MS SQL Server Connection");
		     e.printStackTrace();
		     return false;
		} finally {
			connection = null;
		}
		
	}
	
	// Connection Status Check
	public boolean isConnected () throws SQLException {
		try {
			// With CONN null, before connect or after close or destroy, the NullPointerException
			// is caught and false is returned.
			if (!CONN.isClosed())
				return true;
			
			return false;
			
		} catch ( SQLException e ) {
		     System.err.println("Error when Check MS SQL Server Connection");
		     e.printStackTrace();
		     return false;
		}catch (Exception e) {
		     System.err.println("Fatal Error when Check MS SQL Server Connection");
		     e.printStackTrace();
		     return false;
		}
		
	}
	
	// Close Connection
	public boolean destroy () {
		try {
			
			if (STATEMENT != null && !STATEMENT.isClosed()){
				// Warnings are cleared before each close, and the statement is closed before the
				// connection, in the same order as close().
				STATEMENT.clearWarnings();
				STATEMENT.close();
				STATEMENT = null;
			}
			
			if (CONN != null && !CONN.isClosed()){
				CONN.clearWarnings();
				CONN.close();
				CONN = null;
			}
			
			// Clear connection settings in class
			HOSTNAME = PORT = USERNAME = PASSWORD = DATABASE = null;
			
			// The static settings are cleared just before this, after both closes have succeeded.
			// Because they are static, this clears them for every other instance too. Any
			// exception skips the remaining steps and returns false, so the cleanup can stop
			// partway.
			return true;
		}catch (Exception e) {
			 System.err.println(ENGINE + "Fatal Error when Clean Up");
		     e.printStackTrace();
		     return false;
		} 
		
	}

}
