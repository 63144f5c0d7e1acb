/*
 * Keeps the location and column list of a file-stored table and saves or reloads them as
 * path/database/table/config.properties. setConfig writes the current database, table and column
 * string there. getConfig reads them back into the same fields, so path, database and table must
 * already point at the right folder before either call.
 */
package fx.rdbms;

import fx.system.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

public class FXTable{

	private String path="D:/fxtable/data";
	private String database="mydb";
	private String table="mytable";
	/**
	 * Not written to or read from the properties file.
	 */
	private Map column;
	private String columnString="no,nama,telepon";
	
	public String getDatabase(){
		return database;
	}
	
	public String getTable(){
		return table;
	}
	
	public Map getColumn(){
		return column;
	}
	
	public String getColumnString(){
		return columnString;
	}
	
	public void setDatabase(String database){
		this.database=database;
	}
	
	public void setTable(String table){
		this.table=table;
	}
	
	public void setColumn(Map column){
		this.column=column;
	}
	
	public void setColumnString(String columnString){
		this.columnString=columnString;
	}
	
	public void setPath(String path){
		this.path=path;
	}
	
	public String getPath(){
		return this.path;
	}
	
	public void setConfig(){
		try{
			Properties prop=new Properties();
			// The directory chain is created first because FileOutputStream does not create
			// missing directories.
			new File(getPath()+"/"+getDatabase()+"/"+getTable()).mkdirs();
			//field
			prop.setProperty("db",getDatabase());
			prop.setProperty("table",getTable());
			// The key is spelled columString here and in getConfig; both must change together.
			prop.setProperty("columString",getColumnString());
			try(FileOutputStream output = new FileOutputStream(
						new File(getPath()+"/"+getDatabase()+"/"+getTable()+"/config.properties"))){
				prop.store(output,"Config : ["+getDatabase()+"]."+"["+getTable()+"]");
			}
			
		}catch(Exception e){
			// Failures are only logged; the caller gets no signal.
			Log.fatal(e);
		}
	}
	
	public boolean getConfig(){
		try{
			Properties prop = new Properties();
			try(FileInputStream input = new FileInputStream(new File(getPath()+"/"+getDatabase()+"/"+getTable()+"/config.properties"))){
				prop.load(input);
			}
			// A missing key sets the field to null, since Properties.getProperty returns null for
			// absent keys.
			setDatabase(prop.getProperty("db"));
			setTable(prop.getProperty("table"));
			setColumnString(prop.getProperty("columString"));
			return true;
		}catch(IOException e){
			Log.fatal(e);
			return false;
		}
	}
	
}
