/*
 * Static helpers print values, request garbage collection, empty collections, and read user and
 * environment data from the JVM. print hands maps and lists to Maps.print and Lists.print and
 * writes anything else with println. Exceptions in print and unset, and any Throwable in gc, are
 * logged through Log.fatal rather than rethrown.
 */
package fx.system;

import fx.lang.Lists;
import fx.lang.Maps;

import java.util.List;
import java.util.Map;

public class Sys {
	
	public static void print(Object value){
		//A method that can print various Data Types
		//Also this method can Iterate Maps
		try {
			if ( value instanceof String ){
				 System.out.println(value.toString());
			
			}else if ( value instanceof Map ){
				Maps.print((Map)value,true,false);
				
			}else if (value instanceof  List ){
				Lists.print((List)value,true,false);
				
			}else{
				// A null value skips toString, which would throw, and println then writes the text
				// null.
				if ( value != null ){
					System.out.println(value.toString());
				}else{
					System.out.println(value);
				}
			}
			 
		}catch(Exception e){
			Log.fatal(e);
			// After a logged failure an empty line is printed, so the call still ends its output
			// with a line break.
			System.out.println("");
		}finally{
			value=null;
		}
		
	}
	
	public static void gc() {
		try {
			// Both calls only ask for a collection; the JVM may run it later or not at all.
			Runtime.getRuntime().gc();
			System.gc();
		}catch(OutOfMemoryError e ){ 
			Log.fatal("Out of Memory Error when execute Garbage Collector");
			Log.fatal(e);
		}catch(StackOverflowError e){
			Log.fatal("Stack Overflow Error when execute Garbage Collector");
			Log.fatal(e);
		}catch(VirtualMachineError e){
			Log.fatal("Virtual Machine Error when execute Garbage Collector");
			Log.fatal(e);
		}catch(Error e){
			Log.fatal("Error when execute Garbage Collector");
			Log.fatal(e);
		}catch(Exception e){
			Log.fatal("Fatal Error when execute Garbage Collector");
			Log.fatal(e);
		}catch (Throwable e){
			Log.fatal("Throwable Error when execute Garbage Collector");
			Log.fatal(e);
		}
		
	}
	
	/**
	 * This function unset a variable
	 */
	public static void unset(Object ... object){
		try {
			// Only Map and List arguments change outside this method, because clear empties the
			// caller's collection; null elements match no branch and are passed over.
			for (int i = 0; i < object.length; i++){	
				
				if (object[i] instanceof Map){
					Map map = (Map)object[i];
					map.clear(); 
					map=null;
				
				}else if (object[i] instanceof List){
					List list = (List)object[i];
					list.clear(); 
					list=null;
		
				}else if (object[i] instanceof String){
					String str = (String)object[i];
					str=null;
		
				}else if (object[i] instanceof Exception){
					Exception exception = (Exception)object[i];
					exception=null;
		
				}else if (object[i] instanceof Throwable){
					Throwable throwable = (Throwable)object[i];
					throwable=null;
				}
				object[i]=null;
			}
			object=null;
		}catch (Exception e){
			Log.fatal(e);
		}finally{
			object=null;
		}
	}
	
	public static String getUserHomePath(){
		return System.getProperty("user.home");
	}
	
	public static String getUsername(){
		return System.getProperty("user.name");
	}
	
	public static String getComputerName(){
		// COMPUTERNAME comes from the process environment, so the result is null when that
		// variable is not set.
		return System.getenv("COMPUTERNAME");
	}
	
	public static Map getEnvironment(){
		return System.getenv();
	}
	
	public void clear(){
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void finalize() {
		try{
			super.finalize();
			clear();
		} catch (Throwable ex) {
			Log.fatal(ex);
		}
	}

}
