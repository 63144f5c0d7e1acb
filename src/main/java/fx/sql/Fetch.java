/*
 * Copies the rows of a JDBC ResultSet into maps, lists of maps or JSON text. Each static converter
 * takes the ResultSet, and each instance method passes the one held since construction. Every
 * converter reads all remaining rows, tries to close the ResultSet in a finally block, and logs
 * failures instead of throwing them, so a held ResultSet is closed after its first conversion. The
 * single-map variants put every row into one map, so later rows overwrite earlier keys. clear()
 * closes and drops the held ResultSet, and finalize() calls it.
 */
package fx.sql;

import fx.lang.JSON;
import fx.system.Log;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* @package: $.SQL.Fetch; 
* @description: Fetch related object
* @usage: The queries with ResultSet as parameter will do deep copy, so be sure to call clear() method
*		  in order to prevent memory leaks. It would be better if the source of ResultSet object is closed  
**/

public class Fetch 
{		
	/*
	 * Encapsulated ResultSet variable
	 */
	private ResultSet RESULTSET;

    /**
     * With no ResultSet, the instance converters pass null on. The resulting NullPointerException
     * is logged, and an empty list or map comes back.
     */
    public Fetch() {
        this(null);
    }

    public Fetch(ResultSet rs) {
        RESULTSET = rs;
    }

    /*
    * Alias of {@code toMaps}
    */
    public static List<Map> toAssoc(ResultSet rs)
	{
		return toMaps(rs);
	}

    /*
    * Alias of {@code toMaps}
    */
    public List<Map> toAssoc()
    {
        return toAssoc(RESULTSET);
    }

    public static List<Map> toRows(ResultSet rs)
    {
        List<Map> list = new ArrayList<Map>();
        Map row = null;
        try
        {
            // JDBC column indexes start at 1, so j runs from 1 to col inclusive.
            int col = rs.getMetaData().getColumnCount();
            while(rs.next())
            {
                row = new HashMap();
                for(int j=1; j<=col; j++)
                {
                    // Keys are Integer column positions and values are column text from getString;
                    // for example, a row (7, 'a') becomes {1="7", 2="a"}.
                    row.put(j, rs.getString(j));
                }

                list.add(row);
            }
        }
        catch(Exception e){Log.fatal(e);}
        finally
        {
            // This runs even after a failure in the loop, so the caller's ResultSet is closed
            // whether or not reading succeeded.
            try{ if(rs!=null) rs.close(); }catch(Exception e){Log.fatal(e);}
            rs = null;
            row = null;
        }
        return list;
    }

    public List<Map> toRows()
    {
        return toRows(RESULTSET);
    }

    public static Map toRow(ResultSet rs)
    {
        // All rows share this one map under the same integer keys, so after three rows it holds
        // only the third row's values.
        Map row = new HashMap();
        try
        {
            int col = rs.getMetaData().getColumnCount();
            while(rs.next())
            {
                for(int j=1; j<=col; j++)
                {
                    row.put(j, rs.getString(j));
                }
            }
        }
        catch(Exception e){Log.fatal(e);}
        finally
        {
            try{ if(rs!=null) rs.close(); }catch(Exception e){Log.fatal(e);}
            rs = null;
        }
        return row;
    }

    public Map toRow()
    {
        return toRow(RESULTSET);
    }

    public static List<Map> toMaps(ResultSet rs)
	{
		List<Map> list=null;
		Map row=null;
		try
		{
            // The list is created before the metadata is read, so a null or failing ResultSet
            // still returns an empty list rather than null.
            list = new ArrayList<Map>();
            int col = rs.getMetaData().getColumnCount();
            while(rs.next())
            {
                row = new HashMap(col);
                for(int j=1; j<=col; j++)
                {
                    // Keys are column labels, which are aliases where the query gives them, and
                    // values keep their JDBC types through getObject. If two columns share a
                    // label, only the later one's value is kept.
                    row.put(rs.getMetaData().getColumnLabel(j), rs.getObject(j));
                }
                list.add(row);
            }
		}
		catch(Exception e){Log.fatal(e);}
        finally
        {
            try{ if(rs!=null) rs.close(); }catch(Exception e){Log.fatal(e);}
            row = null;
            rs = null;
        }
		return list;		
	}

    public List<Map> toMaps()
	{
		return toMaps(RESULTSET);
	}

    public static Map toMap(ResultSet rs)
    {
        Map row = new HashMap();
        String colname=null;
        try
        {
            int col = rs.getMetaData().getColumnCount();
            while(rs.next())
            {
                for(int j=1; j<=col; j++)
                {
                    colname = rs.getMetaData().getColumnLabel(j);
                    // As in toRow, every row writes into the same label keys, so only the last
                    // row's values remain.
                    row.put(colname, rs.getString(j));
                    colname=null;
                }
            }
        }
        catch(Exception e){Log.fatal(e);}
        finally
        {
            try{ if(rs!=null) rs.close(); }catch(Exception e){Log.fatal(e);}
            colname=null;
            rs = null;
        }

        return row;
    }

    public Map toMap()
    {
        return toMap(RESULTSET);
    }

    public static List<Map> toArrays(ResultSet rs)
    {
        List<Map> list = new ArrayList<Map>();
        Map row = null;
        String colname = null;
        try
        {
            int col = rs.getMetaData().getColumnCount();
            while(rs.next())
            {
                row = new HashMap();
                for(int j=1; j<=col; j++)
                {
                    colname = rs.getMetaData().getColumnLabel(j);
                    // Each value is stored twice, under its label and under its Integer position,
                    // so a two-column row gives a four-entry map.
                    row.put(colname, rs.getString(j));
                    colname = null;
                    row.put(j, rs.getString(j));
                }

                list.add(row);
            }
        }
        catch(Exception e){Log.fatal(e);}
        finally
        {
            try{ if(rs!=null) rs.close(); }catch(Exception e){Log.fatal(e);}
            rs = null;
            row = null;
        }
        return list;
    }

    public List<Map> toArrays()
    {
        return toArrays(RESULTSET);
    }

    public static Map toArray(ResultSet rs)
    {
        Map row = new HashMap();
        String colname = null;
        try
        {
            int col = rs.getMetaData().getColumnCount();
            while(rs.next())
            {
                for(int j=1; j<=col; j++)
                {
                    colname = rs.getMetaData().getColumnLabel(j);
                    row.put(colname, rs.getString(j));
                    colname = null;
                    // Uses the same dual keys as toArrays, but all rows go into one map, so the
                    // last row wins.
                    row.put(j, rs.getString(j));
                }
            }
        }
        catch(Exception e){Log.fatal(e);}
        finally
        {
            try{ if(rs!=null) rs.close(); }catch(Exception e){Log.fatal(e);}
            colname = null;
            rs = null;
        }
        return row;
    }

    public Map toArray()
    {
        return toArray(RESULTSET);
    }

	public static String toJSON(ResultSet rs)
	{
		String result="";
		try
		{			
			// toMaps already closes the ResultSet. If encoding throws, the initial empty string is
			// returned.
			result = new JSON().encode(toMaps(rs));
		}
		catch(Exception e) {Log.fatal(e);}
		finally {rs=null;}
		return result;			
	}

    public String toJSON()
    {
        return toJSON(RESULTSET);
    }

    /**
     * Clear data
     */
    public void clear()
	{
        try
        {
            // The isClosed check skips a second close when a converter has already closed the
            // ResultSet.
            if (RESULTSET!=null && !RESULTSET.isClosed())
                RESULTSET.close();

            RESULTSET=null;
        }
        catch(Throwable t) {Log.fatal(t);}
	}
	
	/**
	 * Garbage Collector
	 */
	protected void finalize()
	{
		try
		{
			super.finalize();
			// Releases the held ResultSet at finalization if no converter has already closed it.
			this.clear();          
		}
		catch(Throwable t) {Log.fatal(t);}
	}
}
