package fx.sql;

import fx.rdbms.Database;
import fx.system.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

/** $.SQL.DataPagination : Represents a SQL Statement for Pagination
* @class 		DataPagination
* @description: <p>
* 			This class create SQL statement and execute database command only for Pagination Purpose
*			</p>
* @package: $.SQL.DataPagination; 
**/
public class DataPagination extends SQLPagination
{	
	private Connection CONNECTION;
	/**
	 * Shadows the superclass field. Because getProvider and setProvider are overridden, isMySQL
	 * and getQueryBeforeLimit in SQLPagination read this value.
	 */
	private String PROVIDER;
	
	public DataPagination(Connection connection)
	{
		setConnection(connection);
	}
	
	/** Set Database's Connection
	* @description Set a connection object to the class
	*/
	public void setConnection(Connection connection)
	{
		this.CONNECTION = connection;
	}
	
	/** Get Database's Connection
	* @description Get a connection object from the class
	*/
	public Connection getConnection()
	{
		return this.CONNECTION;
	}
	
	public void setProvider(String providerName)
	{
		this.PROVIDER = providerName;
	}
	
	/** Get a provider name from Database's Connection
	* @description return a name provider from current object's database connection that 
	*  already set from $.SQL.DataPagination(new ConnectionObject).
	* @usage: Only need to set a connection object to class before use this method
	*/
	public String getProvider()
	{
		DatabaseMetaData dmd=null;
		try
		{
			// The name is looked up once and cached, so a name given to setProvider is never
			// replaced by metadata. On SQLException the field stays null, null is returned, and
			// the next call tries again.
			if (this.PROVIDER==null)
			{
				dmd = getConnection().getMetaData();
				this.PROVIDER=dmd.getDatabaseProductName();				
			}
		} 
		catch(SQLException e)
		{
			Log.fatal(e);
		}
		finally
		{	dmd=null;
		}
		return this.PROVIDER;
	}
	
	/** Counting Total rows on the table/view/query
	* @description: Only count the total rows, before getting a full-desired rows from table/view/query.
	*/
	public void countTotalRows()
	{
		Database db=null;
		try
		{
			db = new Database(getConnection());
			db.setProvider(getProvider());
			// Counts the query without ORDER BY or LIMIT. Any failure is logged and leaves the
			// total rows unchanged.
			super.setTotalRows(db.count(getQueryBeforeLimit()));
		}
		catch(Exception e)
		{
			Log.fatal(e);
		}
		finally
		{
			db=null;
		}
	}
	
	/** Query Database via JDBC Connection
	* @description: Executing query wrapper on a given class		
	*/
	public ResultSet query(String sql)
	{
		try
		{
			// Returns null after logging if the query fails, so callers must check the result.
			return new Database(getConnection()).query(sql);	
		}
		catch(Exception e)
		{
			Log.fatal(e);
		}
		return null;
	}
	
	/** Executing Database Query 
	* 	Customized <code>query</code> method 
	* 	Can be used as a wrapper property
	* 	@description: Runs the query on the given connection instead of the class's own connection.
	*/					
	public ResultSet query(String sql, Connection connection)
	{
		try
		{
			return new Database(connection).query(sql);	
		}
		catch(Exception e)
		{
			Log.fatal(e);
		}
		finally
		{	sql=null;
		}
		return null;
	}
}
