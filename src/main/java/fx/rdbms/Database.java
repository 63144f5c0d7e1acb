/*
 * Wraps one JDBC connection to a MySQL or PostgreSQL server, together with the settings used to
 * open it, and runs updates, queries, row counts, transactions and closing either on that
 * connection or on one the caller passes in. Callers fill provider, host, port, user, password and
 * database through the six-argument constructor or the setters. They then call connect() for a
 * direct DriverManager connection or pconnect() for one from ConnectionPooling; either stores the
 * result in CONNECTION, which the overloads without a Connection parameter use. The POOLING flag
 * recorded at connect time decides whether close() also calls ConnectionPooling.close(). Most
 * operations catch their own failures, log them through Log.fatal and report them as false, null,
 * 0 or an unchanged connection, so callers must check return values.
 */
package fx.rdbms;

import fx.sql.cache.ConnectionPooling;
import fx.system.Log;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLSyntaxErrorException;
import java.sql.SQLTimeoutException;
import java.sql.Statement;

/**
 * One instance holds at most one current connection and one statement in its fields. The overloads
 * that take a Connection parameter read and write neither field, so they can work on connections
 * owned elsewhere.
 */
public class Database {
	
	/**
	 * Replaced by connect, pconnect, setConnection or the Connection constructor, and set to null
	 * by close() and clear(). It stays null until one of those supplies a connection.
	 */
	private Connection CONNECTION;
	/**
	 * Only setStatement stores a statement here. execute and query create and manage their own
	 * statements, so this field matters only to close() and clear(), which close it if it is still
	 * open.
	 */
	private Statement  STATEMENT;
	
	private String HOSTNAME;
	/**
	 * Zero until set, and clear() leaves it as is, so a later connect() without arguments reuses
	 * the old port.
	 */
	private int 	 PORT;
	private String USERNAME;
	/**
	 * Held from construction or connect until clear() sets it to null; close() leaves it in place
	 * so connect() can reopen.
	 */
	private String PASSWORD;
	private String DATABASE;
	
	/**
	 * Public and directly writable, but normally holds the exact MYSQL or POSTGRESQL constant
	 * stored by the constructor. It picks the URL scheme in connect, gates count, and prefixes
	 * most log messages, so a null value prints as the text null there and makes isMySQL and
	 * isPostgreSQL throw.
	 */
	public  String PROVIDER;
	/**
	 * Driver class name handed to Class.forName by connect. Only the six-argument constructor or
	 * setClassname fill it, so an instance built any other way needs setClassname before connect.
	 */
	private String CLASSNAME;
	
	/**
	 * A new instance starts false, connect and the six-argument constructor set it false, and
	 * pconnect sets it true; close() reads it to decide whether to call ConnectionPooling.close().
	 */
	private boolean POOLING;
	
	/**
	 * Provider names, compared case-insensitively. The constructor maps only MYSQL and POSTGRESQL
	 * to a driver, and connect builds a URL only for those two, so the other three never yield a
	 * connection from connect.
	 */
	public static final String MYSQL       = "MySQL";
	public static final String POSTGRESQL  = "PostgreSQL";
	public static final String MSSQLSERVER = "Microsoft SQL Server";
	public static final String ORACLE      = "ORACLE";
	public static final String DB2         = "DB2";
	
	/**
	 * Returns CONNECTION whether or not it is usable: a null or closed connection is only logged.
	 * Because the return sits in finally, an exception from isClosed is also just logged and the
	 * field is still returned, so callers must check the result themselves.
	 */
	public Connection getConnection(){
		
		try {
			if(CONNECTION == null || CONNECTION.isClosed() == true){
				Log.error("No have connection.");
			}
		} catch(Exception e){ Log.fatal(e); }
		finally{ return CONNECTION; }
		
	}
	
	/**
	 * Does not close the connection being replaced and does not touch POOLING, so a later close()
	 * still follows the flag left by the last connect or pconnect.
	 */
	public void setConnection(Connection connection){
		CONNECTION = connection;
	}
	
	public Statement getStatement(){
		return STATEMENT;
	}
	
	/**
	 * A statement stored here is closed later by close() or clear() if it is still open at that
	 * point.
	 */
	public void setStatement(Statement statement){
		STATEMENT = statement;
	}
	
	public String getHostname(){
		return HOSTNAME;
	}
	
	public void setHostname(String hostname){
		HOSTNAME = hostname;
	}
	
	public void setPort(int port){
		PORT = port;
	}
	
	public int getPort(){
		return PORT;
	}
	
	public String getUsername(){
		return USERNAME;
	}
	
	public void setUsername(String username){
		USERNAME = username;
	}
	
	public String getPassword(){
		return PASSWORD;
	}
	
	public void setPassword(String password){
		PASSWORD = password;
	}
	
	public String getDatabase(){
		return DATABASE;
	}
	
	public void setDatabase(String database){
		DATABASE = database;
	}
	
	public String getClassname(){
		return CLASSNAME;
	}
	
	public void setClassname(String classname){
		CLASSNAME = classname;
	}
	
	public void setProvider(String provider){
		PROVIDER = provider;
	}
	
	public String getProvider(){
		return PROVIDER;
	}
	
	/**
	 * connect resets this to false and pconnect sets it to true, so a value set here only lasts
	 * for a connection supplied through setConnection.
	 */
	public void setPooling(boolean pooling){
		POOLING = pooling;
	}
	
	public boolean isPooling(){
		return POOLING;
	}
	
	/**
	 * Delegates to the Connection constructor with null, leaving every field at its default.
	 * PROVIDER and CLASSNAME must be set before connect, isMySQL or isPostgreSQL are used.
	 */
	public Database(){
		this(null);
	}
	
	/**
	 * Matches provider case-insensitively, so "mysql" or "POSTGRESQL" is stored as the canonical
	 * constant together with its driver class. A null provider throws NullPointerException out of
	 * this constructor before any field is set. An unmatched name leaves PROVIDER and CLASSNAME
	 * null. No connection is opened here; connect() or pconnect() must follow.
	 */
	public Database(String provider, String hostname, int port, String username, String password, String database){
			
		if(provider.equalsIgnoreCase(MYSQL) == true){
			setProvider(MYSQL);
			// The driver class name is only recorded here; connect loads it later through
			// Class.forName.
			setClassname("com.mysql.jdbc.Driver");
		}
		else if(provider.equalsIgnoreCase(POSTGRESQL) == true){
			setProvider(POSTGRESQL);
			setClassname("org.postgresql.Driver");
		}
		
		setHostname(hostname);
		setPort(port);
		setUsername(username);
		setPassword(password);
		setDatabase(database);
		// Pooling stays off until pconnect is called.
		setPooling(false);
			
	}
	
	/**
	 * Adopts the given connection without checking it. Provider, driver and credentials stay null,
	 * so the provider checks throw until setProvider is called, and connect() without arguments
	 * would build its URL from nulls.
	 */
	public Database(Connection connection){
		setConnection(connection);
	}
	
	/**
	 * Throws NullPointerException when PROVIDER is null, as after the no-argument or Connection
	 * constructor or an unrecognised provider name. connect catches that case; other callers get
	 * the exception.
	 */
	public boolean isMySQL(){
		
		if(PROVIDER.equalsIgnoreCase(MYSQL) == true){
			return true;
		}
		else{
			return false;
		}
		
	}
	
	/**
	 * Same null rule as isMySQL. The comparison is case-insensitive, so a PROVIDER set through
	 * setProvider in any letter case still matches.
	 */
	public boolean isPostgreSQL(){
		
		if(PROVIDER.equalsIgnoreCase(POSTGRESQL) == true){
			return true;
		}
		else{
			return false;
		}
		
	}

	public Connection connect(String hostname, int port, String username, String password, String database){
		
		try {
			
			// Loading the class runs the driver's static initialiser, which registers it with
			// DriverManager. A null CLASSNAME makes forName throw NullPointerException, handled
			// below, and because this comes first the setters that follow are skipped, leaving the
			// stored settings as they were.
			Class.forName(CLASSNAME);
			
			// Settings are stored before the connection attempt, so a failed attempt still leaves
			// them in place for a later connect() retry.
			setHostname(hostname);
			setPort(port);
			setUsername(username);
			setPassword(password);
			setDatabase(database);
			// Marks the connection as direct, so close() skips ConnectionPooling.
			setPooling(false);
			
			// When the provider is neither MySQL nor PostgreSQL, neither branch runs and the
			// existing CONNECTION is returned unchanged, with no log entry.
			if(isMySQL() == true){
				CONNECTION = DriverManager.getConnection("jdbc:mysql://"+HOSTNAME+":"+PORT+"/"+DATABASE, USERNAME,  PASSWORD);
			}
			else if(isPostgreSQL() == true){
				CONNECTION = DriverManager.getConnection("jdbc:postgresql://"+HOSTNAME+":"+PORT+"/"+DATABASE, USERNAME, PASSWORD);
			}
			
		} catch (SQLTimeoutException e) {
			// Handlers run narrowest type first, which Java requires: a subclass catch placed
			// after its superclass does not compile. The SQLException subclasses come before
			// SQLException, the Error subclasses before Error, and the RuntimeException subclasses
			// before RuntimeException, Exception and Throwable.
			Log.fatal(PROVIDER+" Connection Timeout Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch (SQLFeatureNotSupportedException e) {
			// Only the message is logged for this case and for SQLSyntaxErrorException, so no
			// stack trace or driver text is recorded for either.
			Log.fatal(PROVIDER+" Feature Not Supported when Connect to "+hostname+" Server");
		}catch (SQLSyntaxErrorException e) {
			Log.fatal(PROVIDER+" Syntax Error when Connect to "+hostname+" Server");
		}catch (SQLClientInfoException e) {
			Log.fatal(PROVIDER+" Client Info Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(SQLException e){
			Log.fatal(PROVIDER+" Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(ClassNotFoundException e){
			// Reached when the driver library is not on the class path; the message includes
			// CLASSNAME so the missing driver class can be identified.
			Log.fatal(PROVIDER+" JDBC Class Not Found -> "+CLASSNAME);
			Log.fatal(e);
		}catch(UnsatisfiedLinkError e){
			Log.fatal(PROVIDER+" Unsatisfied Link Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(AssertionError e){
			Log.fatal(PROVIDER+" Assertion Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(NoSuchMethodError e){
			Log.fatal(PROVIDER+" No Such Method Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(UnsupportedClassVersionError e){
			Log.fatal(PROVIDER+" Unsupported Class Version Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(ExceptionInInitializerError e){
			Log.fatal(PROVIDER+" Out of Memory when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(StackOverflowError e){
			Log.fatal(PROVIDER+" Stack Overflow Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(IncompatibleClassChangeError e){
			Log.fatal(PROVIDER+" Incompatible Class Change Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(ClassCircularityError e){
			Log.fatal("Class Circularity Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(NoClassDefFoundError e){
			Log.fatal(PROVIDER+" No Class Definition Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(ClassFormatError e){
			Log.fatal(PROVIDER+" Class Format Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(LinkageError e){
			Log.fatal(PROVIDER+" Link Age Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(InternalError e){
			Log.fatal(PROVIDER+" Internal Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(UnknownError e) {
			Log.fatal(PROVIDER+" Unknown Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(OutOfMemoryError e){
			Log.fatal(PROVIDER+" Out of Memory when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(VirtualMachineError e){
			Log.fatal(PROVIDER+" Virtual Machine Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(Error e){
			Log.fatal(PROVIDER+" Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(UnsupportedOperationException e){
			Log.fatal(PROVIDER+" Unsupported Operation Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(IllegalStateException e){
			Log.fatal(PROVIDER+" Illegal State Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(StringIndexOutOfBoundsException e){
			Log.fatal(PROVIDER+" String Index Out of Bounds Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(IndexOutOfBoundsException e){
			Log.fatal(PROVIDER+" Index Out of Bounds Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(NullPointerException e){
			Log.fatal(PROVIDER+" Null Pointer Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(EnumConstantNotPresentException e){
			Log.fatal(PROVIDER+" Enum Constant Not Present Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(TypeNotPresentException e) {
			Log.fatal(PROVIDER+" Type Not Present Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(ClassCastException e){
			Log.fatal(PROVIDER+" Class Cast Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(SecurityException e){
			Log.fatal(PROVIDER+" Security Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(RuntimeException e){
			// Only runtime failures without a handler of their own above reach this point.
			Log.fatal(PROVIDER+" Runtime Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(Exception e){
			Log.fatal(PROVIDER+" Fatal Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}catch(Throwable e){
			// Catching Throwable last means nothing escapes connect; the fields set before the
			// failure keep their new values.
			Log.fatal(PROVIDER+" Throwable Error when Connect to "+hostname+" Server");
			Log.fatal(e);
		}finally {
			// Only the local parameter copies are cleared here; the fields set above keep the
			// host, user, password and database.
			hostname = null;
			port 	 = 0;
			username = null;
			password = null;
			database = null;
		}
		
		// Reached after any caught failure as well as on success, so a non-null result does not
		// prove that this call opened a new connection when one was already stored.
		return CONNECTION;
	
	}
	
	/**
	 * Reconnects with the stored settings, so a constructor, the setters or an earlier connect
	 * must have filled them first.
	 */
	public Connection connect(){
		
		try {
			// The inner connect sets this flag too, but only after Class.forName succeeds; setting
			// it here keeps direct mode even when loading the driver fails.
			setPooling(false);
			return connect(HOSTNAME, PORT, USERNAME, PASSWORD, DATABASE);
		} catch(Exception e){
			Log.fatal(PROVIDER+" Fatal Error when Connect to "+HOSTNAME+" Server");
			Log.fatal(e);
			return CONNECTION;
		}
		
	}
	
	/**
	 * Takes a connection from ConnectionPooling using the stored settings and stores it in
	 * CONNECTION. The return sits in finally, so any exception is logged and the prior or null
	 * CONNECTION comes back.
	 */
	public Connection pconnect(){
		
		try{
			// Set before the pool call, so it stays true even if that call fails, and a later
			// close() then also calls ConnectionPooling.close().
			POOLING = true;
			// PROVIDER is passed as text, so the pool receives the canonical constant from the
			// constructor or whatever setProvider stored; CLASSNAME is not passed.
			CONNECTION = ConnectionPooling.connect(PROVIDER, HOSTNAME, PORT, USERNAME, PASSWORD, DATABASE);
		} catch(Exception e){
			Log.fatal(e);
		}
		finally{ return CONNECTION; }
		
	}
	
	/**
	 * Commits on CONNECTION and reports the outcome as a boolean. A null CONNECTION raises
	 * NullPointerException, which the Exception handler turns into false. Under JDBC, commit also
	 * throws SQLException while auto-commit is on, so callers that want transactions must switch
	 * auto-commit off on the connection first.
	 */
	public boolean commit(){
		
		try {
			CONNECTION.commit();
			return true;
		} catch (SQLTimeoutException e) {
			// The three narrowest handlers log only a message; SQLClientInfoException and the
			// broader handlers also log the exception itself.
			Log.fatal(PROVIDER+" Connection Timeout Error when Commit to Database");
			return false;
		} catch (SQLFeatureNotSupportedException e) {
			Log.fatal(PROVIDER+" Feature Not Supported when Commit to Database");
			return false;
		} catch (SQLSyntaxErrorException e) {
			Log.fatal(PROVIDER+" Syntax Error when Commit to Database");
			return false;
		} catch (SQLClientInfoException e) {
			Log.fatal(PROVIDER+" Client Info Error when Commit to Database");
			Log.fatal(e);
			return false;
		}catch(SQLException e){
			Log.fatal(PROVIDER+" Error when Commit to Database");
			Log.fatal(e);
			return false;
		}catch(Exception e){
			// Catches the NullPointerException from a null CONNECTION among other runtime
			// failures.
			Log.fatal(PROVIDER+" Fatal Error when Commit to Database");
			Log.fatal(e);
			return false;
		}
		
	}
	
	/**
	 * Same as commit() but on the given connection, which need not be CONNECTION; a null argument
	 * yields false through the Exception handler.
	 */
	public boolean commit(Connection connection){
		
		try {
			connection.commit();
			return true;
		} catch (SQLTimeoutException e) {
			Log.fatal(PROVIDER+" Connection Timeout Error when Commit to Database");
			return false;
		} catch (SQLFeatureNotSupportedException e) {
			Log.fatal(PROVIDER+" Feature Not Supported when Commit to Database");
			return false;
		} catch (SQLSyntaxErrorException e) {
			Log.fatal(PROVIDER+" Syntax Error when Commit to Database");
			return false;
		} catch (SQLClientInfoException e) {
			Log.fatal(PROVIDER+" Client Info Error when Commit to Database");
			Log.fatal(e);
			return false;
		}catch(SQLException e){
			Log.fatal(PROVIDER+" Error when Commit to Database");
			Log.fatal(e);
			return false;
		}catch(Exception e){
			Log.fatal(PROVIDER+" Fatal Error when Commit to Database");
			Log.fatal(e);
			return false;
		}
		
	}
	
	/**
	 * Undoes the current transaction on CONNECTION. As with commit, JDBC throws SQLException while
	 * auto-commit is on, and that is reported as false.
	 */
	public boolean rollback(){
		
		try {
			CONNECTION.rollback();
			return true;
		} catch (SQLTimeoutException e) {
			Log.fatal(PROVIDER+" Connection Timeout Error when Rollback Transaction");
			return false;
		} catch (SQLFeatureNotSupportedException e) {
			Log.fatal(PROVIDER+" Feature Not Supported when Rollback Transaction");
			return false;
		} catch (SQLSyntaxErrorException e) {
			Log.fatal(PROVIDER+" Syntax Error when Rollback Transaction");
			return false;
		} catch (SQLClientInfoException e) {
			Log.fatal(PROVIDER+" Client Info Error when Rollback Transaction");
			Log.fatal(e);
			return false;
		}catch(SQLException e){
			Log.fatal(PROVIDER+" Error when Rollback Transaction");
			Log.fatal(e);
			return false;
		}catch(Exception e){
			Log.fatal(PROVIDER+" Fatal Error when Rollback Transaction");
			Log.fatal(e);
			return false;
		}
		
	}
	
	/**
	 * Same rules as rollback() applied to the given connection; CONNECTION is not read.
	 */
	public boolean rollback(Connection connection){
		
		try {
			connection.rollback();
			return true;
		} catch (SQLTimeoutException e) {
			Log.fatal(PROVIDER+" Connection Timeout Error when Rollback Transaction");
			return false;
		} catch (SQLFeatureNotSupportedException e) {
			Log.fatal(PROVIDER+" Feature Not Supported when Rollback Transaction");
			return false;
		} catch (SQLSyntaxErrorException e) {
			Log.fatal(PROVIDER+" Syntax Error when Rollback Transaction");
			return false;
		} catch (SQLClientInfoException e) {
			Log.fatal(PROVIDER+" Client Info Error when Rollback Transaction");
			Log.fatal(e);
			return false;
		}catch(SQLException e){
			Log.fatal(PROVIDER+" Error when Rollback Transaction");
			Log.fatal(e);
			return false;
		}catch(Exception e){
			Log.fatal(PROVIDER+" Fatal Error when Rollback Transaction");
			Log.fatal(e);
			return false;
		}
		
	}
	
	/**
	 * Runs a data-changing or DDL statement through executeUpdate, in a statement that
	 * try-with-resources closes before the method returns. The row count only decides the result:
	 * a negative count gives false, while zero, as from a DDL statement or an UPDATE matching no
	 * rows, still gives true. Under JDBC a statement that produces a result set, such as a SELECT,
	 * makes executeUpdate throw SQLException, which is reported as false.
	 */
	public boolean execute(String sql, Connection connection){
		
		// The forward-only, read-only options affect only result sets, which executeUpdate does
		// not return. A null connection throws here and the method returns false.
		try(Statement statement = connection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY)){
			
			int res = statement.executeUpdate(sql);
			if(res < 0){
				return false;
			}else{
				return true;
			}
			
		} catch (SQLTimeoutException e) {
			// Each handler logs the SQL text next to the provider, so any values embedded in the
			// statement appear in the log as written.
			Log.fatal(PROVIDER+" Connection Timeout Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch (SQLFeatureNotSupportedException e) {
			Log.fatal(PROVIDER+" Feature Not Supported when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch (SQLSyntaxErrorException e) {
			Log.fatal(PROVIDER+" Syntax Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch (SQLClientInfoException e) {
			Log.fatal(PROVIDER+" Client Info Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(SQLException e){
			Log.fatal(PROVIDER+" Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(UnsatisfiedLinkError e){
			Log.fatal(PROVIDER+" Unsatisfied Link Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(AssertionError e){
			Log.fatal(PROVIDER+" Assertion Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(NoSuchMethodError e){
			Log.fatal(PROVIDER+" No Such Method Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(UnsupportedClassVersionError e){
			Log.fatal(PROVIDER+" Unsupported Class Version Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(ExceptionInInitializerError e){
			Log.fatal(PROVIDER+" Out of Memory when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(StackOverflowError e){
			Log.fatal(PROVIDER+" Stack Overflow Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(IncompatibleClassChangeError e){
			Log.fatal(PROVIDER+" Incompatible Class Change Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(ClassCircularityError e){
			Log.fatal("Class Circularity Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(NoClassDefFoundError e){
			Log.fatal(PROVIDER+" No Class Definition Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(ClassFormatError e){
			Log.fatal(PROVIDER+" Class Format Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(LinkageError e){
			Log.fatal(PROVIDER+" Link Age Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(InternalError e){
			Log.fatal(PROVIDER+" Internal Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(UnknownError e) {
			Log.fatal(PROVIDER+" Unknown Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(OutOfMemoryError e){
			Log.fatal(PROVIDER+" Out of Memory when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(VirtualMachineError e){
			Log.fatal(PROVIDER+" Virtual Machine Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(Error e){
			Log.fatal(PROVIDER+" Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(UnsupportedOperationException e){
			Log.fatal(PROVIDER+" Unsupported Operation Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(IllegalStateException e){
			Log.fatal(PROVIDER+" Illegal State Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(StringIndexOutOfBoundsException e){
			Log.fatal(PROVIDER+" String Index Out of Bounds Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(IndexOutOfBoundsException e){
			Log.fatal(PROVIDER+" Index Out of Bounds Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(NullPointerException e){
			Log.fatal(PROVIDER+" Null Pointer Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(EnumConstantNotPresentException e){
			Log.fatal(PROVIDER+" Enum Constant Not Present Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(TypeNotPresentException e) {
			Log.fatal(PROVIDER+" Type Not Present Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(ClassCastException e){
			Log.fatal(PROVIDER+" Class Cast Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(SecurityException e){
			Log.fatal(PROVIDER+" Security Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(RuntimeException e){
			Log.fatal(PROVIDER+" Runtime Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(Exception e){
			Log.fatal(PROVIDER+" Fatal Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(Throwable e){
			Log.fatal(PROVIDER+" Throwable Error when Connect to "+HOSTNAME+" Server");
			Log.fatal(e);
			return false;
		}finally{
			// Clears only the local reference; the caller's string is unaffected, and the
			// statement has already been closed by try-with-resources before this runs.
			sql = null;
		}
		
	}
	
	/**
	 * Same as execute(sql, connection) on the stored connection. getConnection logs when
	 * CONNECTION is null or closed; createStatement on it then fails and false is returned.
	 */
	public boolean execute(String sql){
		
		// getConnection() is evaluated inside the resource declaration, so when it returns null
		// the exception occurs before any statement exists and there is nothing for
		// try-with-resources to close.
		try(Statement statement = getConnection().createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY)){
			
			int res = statement.executeUpdate(sql);
			if(res < 0){
				return false;
			}else{
				return true;
			}
			
		} catch (SQLTimeoutException e) {
			Log.fatal(PROVIDER+" Connection Timeout Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch (SQLFeatureNotSupportedException e) {
			Log.fatal(PROVIDER+" Feature Not Supported when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch (SQLSyntaxErrorException e) {
			Log.fatal(PROVIDER+" Syntax Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch (SQLClientInfoException e) {
			Log.fatal(PROVIDER+" Client Info Error when Execute -> "+sql);
			Log.fatal(e);
			Log.fatal(e);
			return false;
		}catch(SQLException e){
			Log.fatal(PROVIDER+" Error when Execute -> "+sql);
			Log.fatal(e);
			Log.fatal(e);
			return false;
		}catch(UnsatisfiedLinkError e){
			Log.fatal(PROVIDER+" Unsatisfied Link Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(AssertionError e){
			Log.fatal(PROVIDER+" Assertion Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(NoSuchMethodError e){
			Log.fatal(PROVIDER+" No Such Method Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(UnsupportedClassVersionError e){
			Log.fatal(PROVIDER+" Unsupported Class Version Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(ExceptionInInitializerError e){
			Log.fatal(PROVIDER+" Out of Memory when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(StackOverflowError e){
			Log.fatal(PROVIDER+" Stack Overflow Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(IncompatibleClassChangeError e){
			Log.fatal(PROVIDER+" Incompatible Class Change Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(ClassCircularityError e){
			Log.fatal("Class Circularity Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(NoClassDefFoundError e){
			Log.fatal(PROVIDER+" No Class Definition Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(ClassFormatError e){
			Log.fatal(PROVIDER+" Class Format Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(LinkageError e){
			Log.fatal(PROVIDER+" Link Age Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(InternalError e){
			Log.fatal(PROVIDER+" Internal Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(UnknownError e) {
			Log.fatal(PROVIDER+" Unknown Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(OutOfMemoryError e){
			Log.fatal(PROVIDER+" Out of Memory when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(VirtualMachineError e){
			Log.fatal(PROVIDER+" Virtual Machine Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(Error e){
			Log.fatal(PROVIDER+" Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(UnsupportedOperationException e){
			Log.fatal(PROVIDER+" Unsupported Operation Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(IllegalStateException e){
			Log.fatal(PROVIDER+" Illegal State Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(StringIndexOutOfBoundsException e){
			Log.fatal(PROVIDER+" String Index Out of Bounds Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(IndexOutOfBoundsException e){
			Log.fatal(PROVIDER+" Index Out of Bounds Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(NullPointerException e){
			Log.fatal(PROVIDER+" Null Pointer Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(EnumConstantNotPresentException e){
			Log.fatal(PROVIDER+" Enum Constant Not Present Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(TypeNotPresentException e) {
			Log.fatal(PROVIDER+" Type Not Present Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(ClassCastException e){
			Log.fatal(PROVIDER+" Class Cast Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(SecurityException e){
			Log.fatal(PROVIDER+" Security Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(RuntimeException e){
			Log.fatal(PROVIDER+" Runtime Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(Exception e){
			Log.fatal(PROVIDER+" Fatal Error when Execute -> "+sql);
			Log.fatal(e);
			return false;
		}catch(Throwable e){
			Log.fatal(PROVIDER+" Throwable Error when Connect to "+HOSTNAME+" Server");
			Log.fatal(e);
			return false;
		}finally{
			sql = null;
		}
		
	}
	
	/**
	 * Returns an open ResultSet whose Statement is not closed here, so the caller owns both and
	 * must close them, for example through rs.getStatement() as count does. On any failure it logs
	 * and returns null, so callers must check for null before reading.
	 */
	public ResultSet query(String sql, Connection connection){
		
		try{
			
			// Left outside try-with-resources because under JDBC closing a Statement also closes
			// its ResultSet, which would make the returned value unusable.
			Statement statement = connection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			return statement.executeQuery(sql);
			
		} catch (SQLTimeoutException e) {
			Log.fatal(PROVIDER+" Connection Timeout Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch (SQLFeatureNotSupportedException e) {
			Log.fatal(PROVIDER+" Feature Not Supported when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch (SQLSyntaxErrorException e) {
			Log.fatal(PROVIDER+" Syntax Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch (SQLClientInfoException e) {
			Log.fatal(PROVIDER+" Client Info Error when Execute -> "+sql);
			Log.fatal(e);
			Log.fatal(e);
			return null;
		}catch(SQLException e){
			Log.fatal(PROVIDER+" Error when Execute -> "+sql);
			Log.fatal(e);
			Log.fatal(e);
			return null;
		}catch(UnsatisfiedLinkError e){
			Log.fatal(PROVIDER+" Unsatisfied Link Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(AssertionError e){
			Log.fatal(PROVIDER+" Assertion Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(NoSuchMethodError e){
			Log.fatal(PROVIDER+" No Such Method Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(UnsupportedClassVersionError e){
			Log.fatal(PROVIDER+" Unsupported Class Version Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(ExceptionInInitializerError e){
			Log.fatal(PROVIDER+" Out of Memory when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(StackOverflowError e){
			Log.fatal(PROVIDER+" Stack Overflow Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(IncompatibleClassChangeError e){
			Log.fatal(PROVIDER+" Incompatible Class Change Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(ClassCircularityError e){
			Log.fatal("Class Circularity Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(NoClassDefFoundError e){
			Log.fatal(PROVIDER+" No Class Definition Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(ClassFormatError e){
			Log.fatal(PROVIDER+" Class Format Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(LinkageError e){
			Log.fatal(PROVIDER+" Link Age Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(InternalError e){
			Log.fatal(PROVIDER+" Internal Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(UnknownError e) {
			Log.fatal(PROVIDER+" Unknown Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(OutOfMemoryError e){
			Log.fatal(PROVIDER+" Out of Memory when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(VirtualMachineError e){
			Log.fatal(PROVIDER+" Virtual Machine Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(Error e){
			Log.fatal(PROVIDER+" Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(UnsupportedOperationException e){
			Log.fatal(PROVIDER+" Unsupported Operation Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(IllegalStateException e){
			Log.fatal(PROVIDER+" Illegal State Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(StringIndexOutOfBoundsException e){
			Log.fatal(PROVIDER+" String Index Out of Bounds Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(IndexOutOfBoundsException e){
			Log.fatal(PROVIDER+" Index Out of Bounds Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(NullPointerException e){
			Log.fatal(PROVIDER+" Null Pointer Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(EnumConstantNotPresentException e){
			Log.fatal(PROVIDER+" Enum Constant Not Present Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(TypeNotPresentException e) {
			Log.fatal(PROVIDER+" Type Not Present Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(ClassCastException e){
			Log.fatal(PROVIDER+" Class Cast Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(SecurityException e){
			Log.fatal(PROVIDER+" Security Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(RuntimeException e){
			Log.fatal(PROVIDER+" Runtime Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(Exception e){
			Log.fatal(PROVIDER+" Fatal Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(Throwable e){
			Log.fatal(PROVIDER+" Throwable Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}finally{
			// Nulling the parameters affects only this method's locals; the returned ResultSet and
			// its statement stay open.
			connection = null;
			sql        = null;
		}
		
	}
	
	/**
	 * Queries the stored connection with the same ownership and null-on-failure rules as
	 * query(sql, connection). A null CONNECTION is logged by getConnection and then yields null.
	 */
	public ResultSet query(String sql){
		
		try{
			
			// The statement is handed over with the returned ResultSet, exactly as in the
			// two-argument form.
			Statement statement = getConnection().createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			return statement.executeQuery(sql);
			
		} catch (SQLTimeoutException e) {
			Log.fatal(PROVIDER+" Connection Timeout Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch (SQLFeatureNotSupportedException e) {
			Log.fatal(PROVIDER+" Feature Not Supported when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch (SQLSyntaxErrorException e) {
			Log.fatal(PROVIDER+" Syntax Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch (SQLClientInfoException e) {
			Log.fatal(PROVIDER+" Client Info Error when Execute -> "+sql);
			Log.fatal(e);
			Log.fatal(e);
			return null;
		}catch(SQLException e){
			Log.fatal(PROVIDER+" Error when Execute -> "+sql);
			Log.fatal(e);
			Log.fatal(e);
			return null;
		}catch(UnsatisfiedLinkError e){
			Log.fatal(PROVIDER+" Unsatisfied Link Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(AssertionError e){
			Log.fatal(PROVIDER+" Assertion Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(NoSuchMethodError e){
			Log.fatal(PROVIDER+" No Such Method Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(UnsupportedClassVersionError e){
			Log.fatal(PROVIDER+" Unsupported Class Version Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(ExceptionInInitializerError e){
			Log.fatal(PROVIDER+" Out of Memory when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(StackOverflowError e){
			Log.fatal(PROVIDER+" Stack Overflow Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(IncompatibleClassChangeError e){
			Log.fatal(PROVIDER+" Incompatible Class Change Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(ClassCircularityError e){
			Log.fatal("Class Circularity Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(NoClassDefFoundError e){
			Log.fatal(PROVIDER+" No Class Definition Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(ClassFormatError e){
			Log.fatal(PROVIDER+" Class Format Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(LinkageError e){
			Log.fatal(PROVIDER+" Link Age Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(InternalError e){
			Log.fatal(PROVIDER+" Internal Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(UnknownError e) {
			Log.fatal(PROVIDER+" Unknown Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(OutOfMemoryError e){
			Log.fatal(PROVIDER+" Out of Memory when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(VirtualMachineError e){
			Log.fatal(PROVIDER+" Virtual Machine Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(Error e){
			Log.fatal(PROVIDER+" Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(UnsupportedOperationException e){
			Log.fatal(PROVIDER+" Unsupported Operation Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(IllegalStateException e){
			Log.fatal(PROVIDER+" Illegal State Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(StringIndexOutOfBoundsException e){
			Log.fatal(PROVIDER+" String Index Out of Bounds Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(IndexOutOfBoundsException e){
			Log.fatal(PROVIDER+" Index Out of Bounds Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(NullPointerException e){
			Log.fatal(PROVIDER+" Null Pointer Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(EnumConstantNotPresentException e){
			Log.fatal(PROVIDER+" Enum Constant Not Present Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(TypeNotPresentException e) {
			Log.fatal(PROVIDER+" Type Not Present Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(ClassCastException e){
			Log.fatal(PROVIDER+" Class Cast Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(SecurityException e){
			Log.fatal(PROVIDER+" Security Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(RuntimeException e){
			Log.fatal(PROVIDER+" Runtime Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}catch(Exception e){
			Log.fatal(PROVIDER+" Fatal Error when Fetch Query -> "+sql);
			Log.fatal(e);
			return null;
		}catch(Throwable e){
			Log.fatal(PROVIDER+" Throwable Error when Execute -> "+sql);
			Log.fatal(e);
			return null;
		}finally {
			sql = null;
		}
		
	}
	
	/**
	 * Clears warnings and then closes the given connection. CONNECTION, STATEMENT and POOLING are
	 * not changed, even when the argument is the stored connection, so afterwards hasConnection()
	 * reports false while CONNECTION is still non-null.
	 */
	public boolean close(Connection connection){
		
		try {
			// If clearWarnings throws, close is skipped and the connection stays open, with false
			// returned.
			connection.clearWarnings();
			connection.close();
			return true;
		}catch(SQLTimeoutException e){
			Log.fatal(PROVIDER+" Connection Timeout Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(SQLFeatureNotSupportedException e){
			Log.fatal(PROVIDER+" Feature Not Supported when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(SQLSyntaxErrorException e){
			Log.fatal(PROVIDER+" Syntax Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(SQLClientInfoException e){
			Log.fatal(PROVIDER+" Client Info Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(SQLException e){
			Log.fatal(PROVIDER+" Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(UnsatisfiedLinkError e){
			Log.fatal(PROVIDER+" Unsatisfied Link Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(AssertionError e){
			Log.fatal(PROVIDER+" Assertion Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(NoSuchMethodError e){
			Log.fatal(PROVIDER+" No Such Method Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(UnsupportedClassVersionError e){
			Log.fatal(PROVIDER+" Unsupported Class Version Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(ExceptionInInitializerError e){
			Log.fatal(PROVIDER+" Out of Memory when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(StackOverflowError e){
			Log.fatal(PROVIDER+" Stack Overflow Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(IncompatibleClassChangeError e){
			Log.fatal(PROVIDER+" Incompatible Class Change Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(ClassCircularityError e){
			Log.fatal("Class Circularity Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(NoClassDefFoundError e){
			Log.fatal(PROVIDER+" No Class Definition Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(ClassFormatError e){
			Log.fatal(PROVIDER+" Class Format Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(LinkageError e){
			Log.fatal(PROVIDER+" Link Age Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(InternalError e){
			Log.fatal(PROVIDER+" Internal Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(UnknownError e) {
			Log.fatal(PROVIDER+" Unknown Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(OutOfMemoryError e){
			Log.fatal(PROVIDER+" Out of Memory when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(VirtualMachineError e){
			Log.fatal(PROVIDER+" Virtual Machine Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(Error e){
			Log.fatal(PROVIDER+" Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(UnsupportedOperationException e){
			Log.fatal(PROVIDER+" Unsupported Operation Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(IllegalStateException e){
			Log.fatal(PROVIDER+" Illegal State Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(StringIndexOutOfBoundsException e){
			Log.fatal(PROVIDER+" String Index Out of Bounds Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(IndexOutOfBoundsException e){
			Log.fatal(PROVIDER+" Index Out of Bounds Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(NullPointerException e){
			Log.fatal(PROVIDER+" Null Pointer Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(EnumConstantNotPresentException e){
			Log.fatal(PROVIDER+" Enum Constant Not Present Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(TypeNotPresentException e) {
			Log.fatal(PROVIDER+" Type Not Present Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(ClassCastException e){
			Log.fatal(PROVIDER+" Class Cast Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(SecurityException e){
			Log.fatal(PROVIDER+" Security Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(RuntimeException e){
			Log.fatal(PROVIDER+" Runtime Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(Exception e){
			Log.fatal(PROVIDER+" Fatal Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(Throwable e){
			Log.fatal(PROVIDER+" Throwable Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}finally{
			// Only the local parameter is cleared; a reference held by the caller or in CONNECTION
			// is untouched.
			connection = null;
		}
		
	}
	
	/**
	 * Counts the rows of sql on the stored connection. Failures already become 0 inside the
	 * two-argument form, so a result of 0 cannot tell an empty result from an error.
	 */
	public long count(String sql){
		
		// The finally clears only the local sql reference; the value returned comes from the
		// two-argument call.
		try{ return count(sql, getConnection()); } catch(Exception e){ Log.fatal(e); return 0; } finally { sql = null; }
		
	}
	
	/**
	 * Returns the number of rows sql yields by wrapping it as a derived table and reading
	 * TOTAL_ROWS; for example SELECT id FROM t becomes SELECT COALESCE(COUNT(*),0) as TOTAL_ROWS
	 * from (SELECT id FROM t) record_count. Only the MySQL and PostgreSQL providers run the query;
	 * any other provider returns 0 without touching the database. sql must be a single SELECT with
	 * no trailing semicolon, since it is pasted inside parentheses without escaping.
	 */
	public long count(String sql, Connection connection){
		
		long total = 0;
		
		try{ 
			
			// A null provider throws here and ends up as 0 in the catch below.
			if(getProvider().equalsIgnoreCase(MYSQL) == true || getProvider().equalsIgnoreCase(POSTGRESQL) == true) { 
			
				// MySQL rejects a subquery in FROM without an alias, hence record_count. COUNT(*)
				// gives one row, holding 0 when sql yields none.
				ResultSet rs = query("SELECT COALESCE(COUNT(*),0) as TOTAL_ROWS from ("+sql+") record_count", connection);
				// query returns null on failure, so rs.getStatement() then throws and the catch
				// returns 0. On success, closing the Statement here also closes rs under JDBC,
				// releasing both objects that query left open.
				try(Statement statement = rs.getStatement()) {
					// The count query yields one row, so the loop reads TOTAL_ROWS once.
					while(rs.next()) {
						total = rs.getLong("TOTAL_ROWS");
					}
				}
				
			} 
			
			// The return value is fixed before finally runs, so resetting total there does not
			// change what the caller receives.
			return total;
			
		} 
		catch(Exception e) { Log.fatal(e); 
			// Failures in the provider check, the query or reading the row all end here as 0, the
			// same value an empty result gives.
			return 0; 
		} 
		finally { sql = null; total = 0; }
		
	}
	
	/**
	 * Closes STATEMENT and then CONNECTION, setting the fields to null. When POOLING is true it
	 * returns the result of ConnectionPooling.close(); otherwise it returns true. Credentials stay
	 * set, so connect() can reopen afterwards; clear() is the method that wipes them.
	 */
	public boolean close(){
		
		try {
			
			if(STATEMENT != null) {
				// STATEMENT is set to null only when it was open; an already closed statement
				// stays referenced until clear().
				if(STATEMENT.isClosed() == false) {
					STATEMENT.close();
					STATEMENT = null;
				}
			}
			
			// If STATEMENT.close throws, this step is skipped, the connection stays open and the
			// method returns false.
			if(CONNECTION != null) {
				if(CONNECTION.isClosed() == false) {
					CONNECTION.close();
				}
				// Unlike STATEMENT, CONNECTION is dropped even when already closed, so a later
				// hasConnection() reaches a null and returns false.
				CONNECTION = null;
			}
			
			// POOLING is not reset here, so a second close() on a pooled instance calls
			// ConnectionPooling.close() again.
			if(POOLING == false) {
				return true;
			}else{ 
				// This runs after the connection obtained from pconnect has already been closed
				// above, and its result becomes the result of close().
				return ConnectionPooling.close(); 
			}
			
		} catch (SQLTimeoutException e) {
			// Every failure path returns false and leaves the fields as they were at the point of
			// failure; handlers are ordered narrowest first, as in connect.
			Log.fatal(PROVIDER+" Connection Timeout Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		} catch (SQLFeatureNotSupportedException e) {
			Log.fatal(PROVIDER+" Feature Not Supported when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		} catch (SQLSyntaxErrorException e) {
			Log.fatal(PROVIDER+" Syntax Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		} catch (SQLClientInfoException e) {
			Log.fatal(PROVIDER+" Client Info Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(SQLException e){
			Log.fatal(PROVIDER+" Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(UnsatisfiedLinkError e){
			Log.fatal(PROVIDER+" Unsatisfied Link Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(AssertionError e){
			Log.fatal(PROVIDER+" Assertion Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(NoSuchMethodError e){
			Log.fatal(PROVIDER+" No Such Method Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(UnsupportedClassVersionError e){
			Log.fatal(PROVIDER+" Unsupported Class Version Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(ExceptionInInitializerError e){
			Log.fatal(PROVIDER+" Out of Memory when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(StackOverflowError e){
			Log.fatal(PROVIDER+" Stack Overflow Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(IncompatibleClassChangeError e){
			Log.fatal(PROVIDER+" Incompatible Class Change Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(ClassCircularityError e){
			Log.fatal("Class Circularity Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(NoClassDefFoundError e){
			Log.fatal(PROVIDER+" No Class Definition Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(ClassFormatError e){
			Log.fatal(PROVIDER+" Class Format Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(LinkageError e){
			Log.fatal(PROVIDER+" Link Age Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(InternalError e){
			Log.fatal(PROVIDER+" Internal Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(UnknownError e) {
			Log.fatal(PROVIDER+" Unknown Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(OutOfMemoryError e){
			Log.fatal(PROVIDER+" Out of Memory when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(VirtualMachineError e){
			Log.fatal(PROVIDER+" Virtual Machine Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(Error e){
			Log.fatal(PROVIDER+" Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(UnsupportedOperationException e){
			Log.fatal(PROVIDER+" Unsupported Operation Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(IllegalStateException e){
			Log.fatal(PROVIDER+" Illegal State Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(StringIndexOutOfBoundsException e){
			Log.fatal(PROVIDER+" String Index Out of Bounds Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(IndexOutOfBoundsException e){
			Log.fatal(PROVIDER+" Index Out of Bounds Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(NullPointerException e){
			Log.fatal(PROVIDER+" Null Pointer Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(EnumConstantNotPresentException e){
			Log.fatal(PROVIDER+" Enum Constant Not Present Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(TypeNotPresentException e) {
			Log.fatal(PROVIDER+" Type Not Present Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(ClassCastException e){
			Log.fatal(PROVIDER+" Class Cast Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(SecurityException e){
			Log.fatal(PROVIDER+" Security Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(RuntimeException e){
			Log.fatal(PROVIDER+" Runtime Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(Exception e){
			Log.fatal(PROVIDER+" Fatal Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}catch(Throwable e){
			Log.fatal(PROVIDER+" Throwable Error when Close Database Connection Pooling");
			Log.fatal(e);
			return false;
		}
		
	}
	
	/**
	 * Reports whether close has not yet been called on the given connection. JDBC's isClosed does
	 * not probe the server, so a dropped link can still read as open. A null argument throws
	 * NullPointerException inside and yields false.
	 */
	public boolean hasConnection(Connection connection){
		
		try {
			if(connection.isClosed() == false){
				return true;
			}
			else{
				return false;
			}
		} catch (SQLTimeoutException e) {
			Log.fatal(PROVIDER+" Connection Timeout Error when Close Database Connection");
			Log.fatal(e);
			return false;
		} catch (SQLFeatureNotSupportedException e) {
			Log.fatal(PROVIDER+" Feature Not Supported when Close Database Connection");
			Log.fatal(e);
			return false;
		} catch (SQLSyntaxErrorException e) {
			Log.fatal(PROVIDER+" Syntax Error when Close Database Connection");
			Log.fatal(e);
			return false;
		} catch (SQLClientInfoException e) {
			Log.fatal(PROVIDER+" Client Info Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(SQLException e){
			Log.fatal(PROVIDER+" Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(UnsatisfiedLinkError e){
			Log.fatal(PROVIDER+" Unsatisfied Link Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(AssertionError e){
			Log.fatal(PROVIDER+" Assertion Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(NoSuchMethodError e){
			Log.fatal(PROVIDER+" No Such Method Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(UnsupportedClassVersionError e){
			Log.fatal(PROVIDER+" Unsupported Class Version Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(ExceptionInInitializerError e){
			Log.fatal(PROVIDER+" Out of Memory when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(StackOverflowError e){
			Log.fatal(PROVIDER+" Stack Overflow Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(IncompatibleClassChangeError e){
			Log.fatal(PROVIDER+" Incompatible Class Change Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(ClassCircularityError e){
			Log.fatal("Class Circularity Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(NoClassDefFoundError e){
			Log.fatal(PROVIDER+" No Class Definition Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(ClassFormatError e){
			Log.fatal(PROVIDER+" Class Format Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(LinkageError e){
			Log.fatal(PROVIDER+" Link Age Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(InternalError e){
			Log.fatal(PROVIDER+" Internal Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(UnknownError e) {
			Log.fatal(PROVIDER+" Unknown Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(OutOfMemoryError e){
			Log.fatal(PROVIDER+" Out of Memory when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(VirtualMachineError e){
			Log.fatal(PROVIDER+" Virtual Machine Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(Error e){
			Log.fatal(PROVIDER+" Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(UnsupportedOperationException e){
			Log.fatal(PROVIDER+" Unsupported Operation Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(IllegalStateException e){
			Log.fatal(PROVIDER+" Illegal State Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(StringIndexOutOfBoundsException e){
			Log.fatal(PROVIDER+" String Index Out of Bounds Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(IndexOutOfBoundsException e){
			Log.fatal(PROVIDER+" Index Out of Bounds Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(NullPointerException e){
			Log.fatal(PROVIDER+" Null Pointer Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(EnumConstantNotPresentException e){
			Log.fatal(PROVIDER+" Enum Constant Not Present Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(TypeNotPresentException e) {
			Log.fatal(PROVIDER+" Type Not Present Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(ClassCastException e){
			Log.fatal(PROVIDER+" Class Cast Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(SecurityException e){
			Log.fatal(PROVIDER+" Security Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(RuntimeException e){
			Log.fatal(PROVIDER+" Runtime Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}catch(Exception e){
			Log.fatal("Fatal Error when Check Database Connection");
			Log.fatal(e);
			return false;
		}catch(Throwable e){
			Log.fatal(PROVIDER+" Throwable Error when Close Database Connection");
			Log.fatal(e);
			return false;
		}finally {
			connection = null;
		}
		
	}
	
	/**
	 * Same check on CONNECTION. When it is null, for example after close() or clear(), the
	 * NullPointerException falls to the Exception handler and false is returned.
	 */
	public boolean hasConnection(){
		
		try {
			if(CONNECTION.isClosed() == false){
				return true;
			}
			else{
				return false;
			}
		} catch (SQLException e) {
			Log.fatal("Error when Check "+PROVIDER+" Connection");
			Log.fatal(e);
			return false;
		}catch(Exception e){
			Log.fatal("Fatal Error when Check "+PROVIDER+" Connection");
			Log.fatal(e);
			return false;
		}
		
	}
	
	public void clear(){
		
		try {
			
			if(STATEMENT != null) {
				if(STATEMENT.isClosed() == false) {
					STATEMENT.clearWarnings();
					STATEMENT.close();
					STATEMENT = null;
				}
			}
			
			// An exception from either close skips every later step, leaving the credentials set;
			// the catch logs the exception and does not pass it on.
			if(CONNECTION != null) {
				if(CONNECTION.isClosed() == false) {
					CONNECTION.clearWarnings();
					CONNECTION.close();
					CONNECTION = null;
				}
			}
			
			HOSTNAME = null;
			USERNAME = null;
			PASSWORD = null;
			DATABASE = null;
				
			// Repeated so that a statement or connection that was already closed, and so skipped
			// above, is still released.
			STATEMENT  = null;
			CONNECTION = null;
			
		} catch(Exception e){
			// Only the message and exception are logged; the caller gets no sign that clearing
			// stopped part way.
			Log.fatal(PROVIDER+" Fatal Error when clear allocation memory");
			Log.fatal(e);
		}
		
	}
	
	/**
	 * Runs clear() if the garbage collector finalises the instance, closing what is still open and
	 * dropping the credentials. super.finalize is Object's empty method. Any Throwable is logged
	 * and not rethrown; the JVM ignores exceptions thrown from finalize anyway.
	 */
	@Override
	protected void finalize(){
		try {
			super.finalize();
			clear();
		} catch(Throwable e){
			Log.fatal(e);
		}
	}

}
