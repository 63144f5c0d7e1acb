/*
 * Reads processor details from the process environment through static getters, and builds an
 * ordered map from Core.info() through an instance method.
 */
package fx.peripheral.processor;

import fx.system.Core;
import fx.system.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Processor {
	public static String getProcessorArchitecture(){
		return System.getenv("PROCESSOR_ARCHITECTURE");
	}
	
	public static String getProcessorIdentifier(){
		return System.getenv("PROCESSOR_IDENTIFIER");
	}
	
	public static String getProcessorArchitew6432(){
		return System.getenv("PROCESSOR_ARCHITEW6432");
	}
	
	public static int getNumberOfProcessors(){
		// If NUMBER_OF_PROCESSORS is unset or not numeric, parseInt throws NumberFormatException.
		return Integer.parseInt(System.getenv("NUMBER_OF_PROCESSORS"));
	}
	
	public Map getInfo(){
		Map map=new LinkedHashMap();
		try{
			// LinkedHashMap keeps the entries in the order the source map yields them.
			map.putAll(Core.info());
			return map;
		}catch(Exception e){
			// On failure the error is logged, and the map is returned, possibly empty, instead of
			// the exception being rethrown.
			Log.fatal(e);
			return map;
		}finally{
			map=null;
		}
	}
}
