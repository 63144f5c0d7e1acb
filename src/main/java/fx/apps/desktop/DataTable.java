/*
 * Fills a Swing JTable with the rows of a query or of an existing ResultSet. Callers supply the
 * table, a SQL string with a Database or Connection, or a ResultSet, plus optional column titles,
 * through constructors or setters. refresh then picks the first complete source and installs a
 * DefaultTableModel built from it. Every getTableModel overload ends in the ResultSet version,
 * which copies the rows into vectors, and the query overloads also store their ResultSet in the
 * RESULTSET field. clear drops the query state and closes the Connection.
 */
package fx.apps.desktop;

import fx.rdbms.Database;
import fx.system.Log;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class DataTable {

    private Database DATABASE;
    private ResultSet RESULTSET;
    /**
     * Column headers; when non-empty they also fix how many leading result columns are read.
     */
    private Object[] COLUMNTITLE;
    private JTable TABLE;
    private String SQL;
    private Connection CONNECTION;

    public void setResultSet(ResultSet resultset){
        this.RESULTSET = resultset;
    }

    public ResultSet getResultSet(){
        return this.RESULTSET;
    }

    public void addColumnTitle(Object columnTitle){
        // grow the title array by one and append the new title
        if(COLUMNTITLE == null){
            COLUMNTITLE = new Object[]{columnTitle};
            return;
        }
        // For example, titles {"Id"} plus "Name" are copied to length 2 with "Name" stored at
        // index 1, giving {"Id", "Name"}.
        COLUMNTITLE = Arrays.copyOf(COLUMNTITLE, COLUMNTITLE.length + 1);
        COLUMNTITLE[COLUMNTITLE.length - 1] = columnTitle;
    }

    public void setColumnTitle(Object[] columntitle){
        this.COLUMNTITLE = columntitle;
    }

    public Object[] getColumnTitle(){
        return this.COLUMNTITLE;
    }

    public void setSql(String sql){
        this.SQL = sql;
    }

    public String getSql(){
        return this.SQL;
    }

    public void setConnection(Connection connection){
        this.CONNECTION = connection;
    }

    public Connection getConnection(){
        return this.CONNECTION;
    }

    public void setTable(JTable table){
        this.TABLE = table;
    }

    public JTable getTable(){
        return this.TABLE;
    }

    public DataTable(){
    }

    public DataTable(JTable datatable){
        this.TABLE = datatable;
    }

    public DataTable(JTable datatable, String sql){
        this.TABLE = datatable;
        this.SQL = sql;
    }

    public DataTable(JTable datatable, String sql, Object... columnTitle){
        this.TABLE = datatable;
        this.SQL = sql;
        this.COLUMNTITLE = columnTitle;
    }

    public DataTable(JTable datatable, Database database, String sql, Object... columnTitle){
        this.TABLE = datatable;
        this.DATABASE = database;
        this.SQL = sql;
        this.COLUMNTITLE = columnTitle;
    }

    /**
     * Branch order sets the priority: a Database with titles wins over a Connection, and any SQL
     * string wins over a stored ResultSet. Both SQL branches without titles query through the
     * CONNECTION field. If no source is set, the model is left unchanged and true is still
     * returned; an exception from a source, or from a null TABLE, is logged and gives false.
     */
    public boolean refresh(){
        try{
            if(SQL != null && DATABASE != null && COLUMNTITLE != null){
                this.TABLE.setModel(getTableModel(DATABASE, SQL, COLUMNTITLE));
            } else if(SQL != null && CONNECTION != null && COLUMNTITLE != null){
                this.TABLE.setModel(getTableModel(SQL, CONNECTION, COLUMNTITLE));
            } else if(SQL != null && CONNECTION != null){
                this.TABLE.setModel(getTableModel(SQL));
            } else if(SQL != null){
                this.TABLE.setModel(getTableModel(SQL));
            } else if(RESULTSET != null && COLUMNTITLE != null){
                this.TABLE.setModel(getTableModel(RESULTSET, COLUMNTITLE));
            } else if(RESULTSET != null){
                this.TABLE.setModel(getTableModel(RESULTSET));
            }
            return true;
        } catch(Exception e){
            Log.fatal(e);
            return false;
        }
    }

    /**
     * With titles, the header is their toString values and only that many columns are read: two
     * titles on a five-column result keep columns 1 and 2, and more titles than columns make
     * getObject fail, so null is returned. Without titles, the header and column count come from
     * the metadata.
     */
    public DefaultTableModel getTableModel(ResultSet resultSet, Object... columnTitle){
        ResultSetMetaData metaData = null;
        Vector<String> columnName = null;
        Vector<Vector<Object>> data = null;
        try{
            columnName = new Vector<String>();
            int TOTALCOLUMN = 0;
            if(columnTitle != null){
                if(columnTitle.length > 0){
                    TOTALCOLUMN = columnTitle.length;
                    for(int i=0; i < TOTALCOLUMN; i++){
                        columnName.add(columnTitle[i].toString());
                    }
                }
            } if(columnTitle == null || columnTitle.length == 0){
                metaData = resultSet.getMetaData();
                TOTALCOLUMN = metaData.getColumnCount();
                for(int i=1; i <= TOTALCOLUMN; i++){
                    columnName.add(metaData.getColumnName(i));
                }
            }
            metaData = null;
            data = new Vector<Vector<Object>>();
            while(resultSet.next()){
                Vector<Object> row = new Vector<Object>();
                // JDBC columns are 1-based, hence i runs from 1 to TOTALCOLUMN.
                for(int i=1; i <= TOTALCOLUMN; i++){
                    row.add(resultSet.getObject(i));
                }
                data.add(row);
                row = null;
            }
            return new DefaultTableModel(data, columnName);
        } catch(Exception e){
            Log.fatal(e);
            return null;
        } finally{
            metaData = null;
            columnName = null;
            data = null;
        }
    }

    public DefaultTableModel getTableModel(ResultSet resultSet){
        // The null reaches columnTitle as a null array, which takes the metadata path.
        return getTableModel(resultSet, null);
    }

    public DefaultTableModel getTableModel(){
        // Uses the stored fields, so setResultSet must come first; a null RESULTSET ends in a
        // logged exception and a null result.
        return getTableModel(this.RESULTSET, this.COLUMNTITLE);
    }

    public DefaultTableModel getTableModel(String sql, Connection connection, Object... columnTitle){
        this.RESULTSET = new Database(connection).query(sql);
        return getTableModel(this.RESULTSET, columnTitle);
    }

    /**
     * Connects, queries and copies the rows before the finally block closes the database. close
     * runs even when connect or the query fails, and in that case null is returned.
     */
    public DefaultTableModel getTableModel(Database database, String sql, Object... columnTitle){
        try{
            database.connect();
            this.RESULTSET = database.query(sql);
            return getTableModel(this.RESULTSET, columnTitle);
        } catch(Exception e){
            Log.fatal(e);
            return null;
        } finally{
            database.close();
        }
    }

    public DefaultTableModel getTableModel(String sql, Connection connection){
        this.RESULTSET = new Database(connection).query(sql);
        return getTableModel(this.RESULTSET);
    }

    public DefaultTableModel getTableModel(String sql){
        // Depends on the CONNECTION field, so setConnection or a prior assignment must have
        // happened.
        this.RESULTSET = new Database(CONNECTION).query(sql);
        return getTableModel(this.RESULTSET);
    }

    /**
     * Resets the query state and closes the connection if it is open; TABLE and DATABASE are kept,
     * and any error is logged rather than thrown.
     */
    public void clear(){
        try{
            this.RESULTSET = null;
            this.COLUMNTITLE = null;
            this.SQL = null;
            if(this.CONNECTION != null){
                if(!this.CONNECTION.isClosed()){
                    this.CONNECTION.close();
                }
                this.CONNECTION = null;
            }
        } catch(Throwable e){
            Log.fatal(e);
        }
    }

    /**
     * Releases the connection through clear when the object is collected.
     */
    @Override
    protected void finalize() {
        try{
            super.finalize();
            this.clear();
        } catch(Throwable e){
            Log.fatal(e);
        }
    }
}
