/*
 * Keeps string key/value pairs in a java.util.Properties table plus a file path and header comment
 * used when saving. Every input route, the setProperty overloads and load, converts keys and
 * values with toString and merges into the table without clearing it, so existing keys are
 * overwritten and others kept. load and save pick XML or plain properties format by whether
 * File.getExtention returns "xml", ignoring case. clear must come last, since it nulls the table
 * and later calls fail.
 */
package fx.util;

import fx.file.File;
import fx.system.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class Property {
	private String fileSource;
	private String comments;
	private Properties property = new Properties();
	
	public Property(){
		// The path stays null, so setFileSource or save(String) must supply one before save() can
		// open a file.
		this(null);
	}
	
	public Property(String filesource){
		setFileSource(filesource);
	}
	
	@SuppressWarnings("rawtypes")
	public Property(String filesource,Map property){
		setFileSource(filesource);
		setProperty(property);
	}
	
	@SuppressWarnings("rawtypes")
	public Property(String filesource,Map property,String comments){
		setFileSource(filesource);
		setProperty(property);
		setComments(comments);
	}
	
	public void setFileSource(String fileSource){
		this.fileSource = fileSource;
	}
	
	public String getFileSource(){
		return this.fileSource;
	}
	
	public void setComments(String comments){
		this.comments = comments;
	}
	
	public String getComments(){
		return this.comments;
	}
	
	@SuppressWarnings("rawtypes")
	public Map getProperty(){
		return this.property;
	}
		
	public String getProperty(String key){
		return this.property.getProperty(key);
	}
	
	public boolean setProperty(String key,String value){
		try{
			this.property.setProperty(key, value);
			return true;
		}catch(Exception e){
			Log.fatal(e);
			return false;
		}finally{
			key=null;value=null;
		}
	}
	
	@SuppressWarnings("rawtypes")
	public boolean setProperty(Map map){
		try{
			Iterator ite = map.keySet().iterator();
			while(ite.hasNext()){
				Object key = ite.next();
				// A null value makes toString throw; the catch logs it and returns false, and
				// pairs copied before it stay in the table.
				setProperty(key.toString(),map.get(key).toString());
			}
			return true;
		}catch(Exception e){
			Log.fatal(e);
			return false;
		}finally{
			map=null;
		}
	}
	
	public boolean setProperty(Properties properties){
		try{
			Iterator ite = properties.keySet().iterator();
			while(ite.hasNext()){
				Object key = ite.next();
				setProperty(key.toString(),properties.get(key).toString());
			}
			return true;
		}catch(Exception e){
			Log.fatal(e);
			return false;
		}finally{
			properties=null;
		}
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public boolean load(String filesource){
		Properties prop = new Properties();
		try(FileInputStream input = new FileInputStream(filesource)){
			// Reads from the argument only; fileSource is left unchanged, so a later save() still
			// writes to the path set earlier.
			if ( File.getExtention(filesource).equalsIgnoreCase("xml") ){
				prop.loadFromXML(input);
			}else{
				prop.load(input);
			}
			
			Iterator<?> ite = prop.entrySet().iterator();
			while(ite.hasNext()){
				Map.Entry data = (Map.Entry) ite.next();
				setProperty(data.getKey().toString(),data.getValue().toString());
			}
			
			return true;
		}catch(FileNotFoundException e){
			Log.error("File not found "+getFileSource());
			Log.fatal(e);
			return false;
		}catch (IOException e){
			Log.fatal(e);
			return false;
		}
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public boolean save(){
		// The table is copied into a fresh Properties and written from that copy; with comments
		// unset, store writes no comment line of its own.
		Properties prop = new Properties();
		Map data = getProperty();
		try{
			Iterator ite = data.keySet().iterator();
			while (ite.hasNext()){
				Object key = ite.next();
				prop.setProperty(key.toString(),data.get(key).toString());
			}
			
			// try-with-resources closes the stream before true is returned, so the file is
			// complete once save reports success.
			try(FileOutputStream output = new FileOutputStream(getFileSource())){
				if ( File.getExtention(getFileSource()).equalsIgnoreCase("xml") ){
					prop.storeToXML(output, getComments());
				}else{
					prop.store(output, getComments());
				}
			}
			return true;
		}catch(FileNotFoundException e){
			Log.error("File not found "+getFileSource());
			Log.fatal(e);
			return false;
		}catch (IOException e){
			Log.fatal(e);
			return false;
		}finally{
			prop=null;
			data=null;
		}
		
		
	}
	
	public boolean save(String filesource){
		setFileSource(filesource);
		return save();
	}
	
	public boolean save(File fileobject){
		setFileSource(fileobject.getPath());
		return save();
	}
	
	
	public void clear(){
		property.clear();
		property = null;
	}
	
	
}
