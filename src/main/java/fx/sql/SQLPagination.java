package fx.sql;

import fx.data.Pagination;
import fx.lang.Str;
import fx.system.Log;

/** $.SQL.SQLPagination : Represents a SQL Statement for Pagination
* @class 		SQLPagination
* @description: <p>
* 			This class will create a Database's records pagination  
*			</p>
* @package: $.SQL.SQLPagination; 
**/

public class SQLPagination extends Pagination
{
	private String PROVIDER;
    private StringBuilder SQL = new StringBuilder();
    private StringBuilder WHERE = new StringBuilder();
    private String TABLE, PRIMARY_KEY, FIELD, SORT_TYPE, DATASOURCE;
    private boolean UNION;
	
	public int beginRow()
	{
		// Zero-based row offset for pages counted from 1: page 3 with 20 rows per page gives 40.
		return (this.getCurrentPage() - 1) * getRowSize();
	}
	
	public int endRow()
	{
		// This is a row count, not an end index, because MySQL LIMIT takes an offset then a count:
		// LIMIT 40, 20 returns rows 41 to 60.
		return super.getRowSize();
	}
	
	private void setWhere(StringBuilder sb)
	{
		WHERE = sb;
	}
	public String getWhere()
	{
		if (!WHERE.toString().equalsIgnoreCase("")) return " WHERE" + WHERE.toString();
		else return "";
	}
	public void where(String cond)
	{
		try
		{
			// Conditions are joined by spaces only, so connectors go in the text: where("a=1")
			// then where("AND b=2") give " WHERE a=1 AND b=2".
			WHERE.append(" " + Str.trim(cond));
		}
		catch(Exception e)
		{
			Log.fatal(e);
		}
	}
 
    /**
     * @return Complete Query based on Currently Pager Activity
     */
	public String getQuery()
	{
        try {
            // Only MySQL builds a query. Any other provider, an unset source or an unset sort type
            // ends in a logged error and "". ORDER BY can be added here because setQuery removed
            // it.
            if (this.isMySQL()) {
                if (DATASOURCE.equalsIgnoreCase("SQL")) {
                    // With union on, the filter goes before every " UNION " (case-sensitive) and
                    // at the end. "SELECT a FROM t1 UNION SELECT a FROM t2" with "x=1" gets WHERE
                    // x=1 on both selects.
                    if (!UNION) {
                        return SQL.toString() + getWhere() + " ORDER BY " + getField() + " " + getSortType() + " LIMIT " + beginRow() + ", " + endRow();
                    } else {
                        //get all query until union found and add the where if any there condition exists
                        return this.SQL.toString().replace(" UNION ", getWhere() + " UNION ") + getWhere() + " ORDER BY " + getField() + " " + getSortType() + " LIMIT " + beginRow() + ", " + endRow();
                    }
                } else if (DATASOURCE.equalsIgnoreCase("TABLE")) {
                    // Overwrites SQL with the limited query, so getQueryBeforeOrder returns it
                    // afterwards.
                    SQL = new StringBuilder("SELECT * FROM " + getTable() + getWhere() + " ORDER BY " + getField() + " " + getSortType() + " LIMIT " + beginRow() + ", " + endRow());
                    return SQL.toString();
                }
            } else
                Log.fatal("No Provider Database Selected");
        }
        catch(NullPointerException npe)
        {
            Log.fatal("Null Pointer Exception Error when get the final result query : " + SQL.toString());
            Log.fatal(npe);
        }
        catch(IndexOutOfBoundsException e)
        {
            Log.fatal("Index Out of Bounds Exception when get the final result query : " + SQL.toString());
            Log.fatal(e);
        }
        catch(Error e)
        {
            Log.fatal("Error when get the final result query : " + SQL.toString());
            Log.fatal(e);
        }
        catch(Exception e)
        {
            Log.fatal(e);
        }
        catch(Throwable e)
        {
            Log.fatal(e);
        }
        return "";
	}

    /**
     * @return Query without limit clause
     */
	public String getQueryBeforeLimit()
	{
		try
		{
            // Through an overriding getProvider this may read connection metadata. A null name is
            // logged and gives "".
            if (!this.getProvider().equalsIgnoreCase("MySQL")) return "";

			if (DATASOURCE.equalsIgnoreCase("SQL")) {
                // Uses the same filter placement as getQuery, minus ORDER BY and LIMIT, so a count
                // covers every page.
                return (UNION ? SQL.toString().replace(" UNION ", getWhere() + " UNION ") : SQL.toString()) + getWhere();
            }
            else if (DATASOURCE.equalsIgnoreCase("TABLE")) {
                return "SELECT * FROM " + getTable() + getWhere();
            }
		}
		catch(Exception e){Log.fatal(e);}
		return "";	
	}

    /**
     * enable or disable union statement on subquery block that generated from getQuery method
     */
    public void union(boolean q)
    {
        this.UNION=q;
    }

    public boolean isUnion()
    {
        return this.UNION;
    }
	
	/** @return SQL Statement without "ORDER BY [Field] [Ascending/Descending]" Statement */
	private String getQueryBeforeOrder(String sql)
	{
        String query="";
        int depth = 0, cut = -1;
        try
        {
            if (sql!=null)
            {
                // the last ORDER BY outside parentheses, in any case
                for (int i = 0; i < sql.length(); i++)
                {
                    // Only the last top-level " ORDER BY " is cut. "SELECT * FROM (SELECT a FROM t
                    // ORDER BY a) x ORDER BY b" keeps the inner one and drops " ORDER BY b".
                    if (sql.charAt(i) == '(') depth++;
                    else if (sql.charAt(i) == ')') depth--;
                    else if (depth == 0 && sql.regionMatches(true, i, " ORDER BY ", 0, 10)) cut = i;
                }
                if (cut >= 0) sql = sql.substring(0, cut);
                query=sql;
            }
		}
		catch(Exception e){Log.fatal(e);}
        finally
        {
            sql = null;
        }
		return query;
	}

    public String getQueryBeforeOrder()
    {
        return this.getQueryBeforeOrder(SQL.toString());
    }
	
	/** 
	* Add Query, called before run function : getQuery() 
	*/
	public void setQuery(String sql)
	{
		try
		{
			// Newlines and tabs become spaces first, so the space-bounded ORDER BY match still
			// finds them.
			if (sql!=null) SQL = new StringBuilder(getQueryBeforeOrder(sql.replace("\n", " ").replace("\t", " ")));
		} 
		catch(Exception e)
		{
			Log.fatal (e);
		}
        finally
        {
            // Set even when sql is null, which switches a table source back to SQL. setTable does
            // the reverse, so the last call wins.
            DATASOURCE="SQL";
        }
	}
	
	public void setQuery(StringBuilder sb)
	{
		this.setQuery(sb.toString());
		sb=null;
	}
	
	/** Sort Query by Ascending order */
	public void sortAscending()
	{
		SORT_TYPE="ASC";
	}
	
	/** Sort Query by Descending order */
	public void sortDescending()
	{
		SORT_TYPE="DESC";
	}

    public void setProvider(String providerName)
    {
        this.PROVIDER=providerName;
    }

    public String getProvider()
    {
        return this.PROVIDER;
    }

    public String getTable() {
        return TABLE;
    }
    public void setTable(String tableName) {
        TABLE = tableName;
        DATASOURCE="TABLE";
    }
    public String getPrimaryKey() {
        return PRIMARY_KEY;
    }
    public void setPrimaryKey(String primaryCol) {
        PRIMARY_KEY = primaryCol;
    }
    public String getSortType() {
        return SORT_TYPE.toString();
    }
	
	/** Set Sort Type
	* 
	* @Description Set sort type, use only for non-table source
	* @Usage	   ASC | DESC
	* @Example	   setSortType("ASC")
	*/	
    public void setSortType(String sortParam)
    {
        // The value is uppercased and goes into the SQL as given. A null value throws to the
        // caller.
        SORT_TYPE = sortParam.toUpperCase();
    }
	
	/** Set Sort Type
	* 
	* @Description Set Sort Type
	* @Usage	   ASC | DESC 
	* @Example	   setSortType("someField", "ASC")
	*/	
    public void setSortType(String column, String sortParam)
    {
        FIELD=column;
        SORT_TYPE = sortParam.toUpperCase();
    }

    public String getField()
    {
        if (FIELD==null) FIELD=PRIMARY_KEY;
        return FIELD;
    }
    public void setField(String field)
    {
        FIELD=field;
    }
	
	/** Returns the query has WHERE clause or not */
	public boolean hasParameter()
	{
		try
		{
			if (!getWhere().equalsIgnoreCase("")) return true;
		}
		catch(Exception e){Log.fatal(e);}
		return false;
	}

    /** Check if provider is match or not  */
    public boolean isProvider(String providerName)
    {
        try
        {
            if (getProvider().equalsIgnoreCase(providerName)) return true;
        }
        catch(Exception e){
            Log.fatal(e);
        }
        return false;
    }

	/** Check if provider is MySQL */
	public boolean isMySQL()
	{
	    return this.isProvider("MySQL");
	}
	
	/** Check if provider is Microsoft SQL Server */
	public boolean isMsSQLServer()
	{
        return this.isProvider("Microsoft SQL Server");
	}
	
	/** Check if provider is Oracle */
	public boolean isOracle()
	{
       return this.isProvider("Oracle");
	}
	
	/** Check if provider is PostgreSQL */
	public boolean isPostgreSQL()
	{
        return this.isProvider("PostgreSQL");
	}	
	
	/** Check if provider is DB2 */
	public boolean isDB2()
	{
        return this.isProvider("DB2");
	}

    /**
     * Clears SQL variable value
     */
	public void clear()
	{
		try {
            // Resets query state only. The provider and the inherited page settings are untouched
            // here.
            DATASOURCE=null;
            PRIMARY_KEY=null;
            WHERE=new StringBuilder();
            FIELD=null;
            SQL=new StringBuilder();
            SORT_TYPE=null;
            TABLE=null;
            UNION=false;
		}
		catch(Throwable e){Log.fatal(e);}
	}
	
	/**
	 * Garbage Collector
	 */
	protected void finalize()
	{
		try
		{
			super.finalize();
			this.clear();
		}
		catch(Throwable e){Log.fatal(e);}
	}
}
