/*
 * Reads physical memory and swap sizes in bytes from the JVM's operating-system management bean,
 * cast to the com.sun.management variant that exposes them. Each public getter passes any
 * exception to Log.fatal and returns 0 in its place. Usage figures are derived as total minus
 * free, read through two separate bean calls. getInformationMap collects all six figures, and main
 * prints them after some user and drive details.
 */
package fx.system;

import com.sun.management.OperatingSystemMXBean;

import fx.file.Drive;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.management.MalformedObjectNameException;
import javax.management.ReflectionException;

public class RAM {
	
	private OperatingSystemMXBean memory;
	public RAM(){
		// The cast throws ClassCastException here if the runtime's bean is not the
		// com.sun.management type, so construction fails rather than a later getter.
		memory = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
	}
	
	
	private long getUsage() {
		
		long diskSize = new File("/").getTotalSpace();
		String userName = System.getProperty("user.name");
		long freeMemory = Runtime.getRuntime().maxMemory();
		
		long totalMemory = memory.getTotalPhysicalMemorySize();  
		
		System.out.println("Size of C:=" + diskSize + " Bytes");
		System.out.println("User Name=" + userName);
		System.out.println("RAM Size=" + totalMemory + " Bytes");

		
		return totalMemory;
	}
	
	public long getTotalSpace(){
		try{
			return this.memory.getTotalPhysicalMemorySize();
		}catch(Exception e){
			Log.fatal(e);
			return 0;
		}
	}
	
	public long getFreeSpace(){
		try{
			return this.memory.getFreePhysicalMemorySize();
		}catch(Exception e){
			Log.fatal(e);
			return 0;
		}
	}
	
	public long getUsageSpace(){
		try{
			// Example: total 8,000,000,000 and free 3,000,000,000 give 5,000,000,000; if the free
			// read fails it counts as 0, so usage equals total.
			return (this.getTotalSpace() - this.getFreeSpace());
		}catch(Exception e){
			Log.fatal(e);
			return 0;
		}
	}
	
	public long getSwapTotalSpace(){
		try{
			return this.memory.getTotalSwapSpaceSize();
		}catch(Exception e){
			Log.fatal(e);
			return 0;
		}
	}
	
	public long getSwapFreeSpace(){
		try{
			return this.memory.getFreeSwapSpaceSize();
		}catch(Exception e){
			Log.fatal(e);
			return 0;
		}
	}
	
	public long getSwapUsageSpace(){
		try{
			return (this.getSwapTotalSpace() - this.getSwapFreeSpace());
		}catch(Exception e){
			Log.fatal(e);
			return 0;
		}
	}
	
	public Map getInformationMap(){
		// LinkedHashMap keeps the put order, so output lists memory then swap, each as total,
		// usage, free, with values boxed as Long.
		Map map = new LinkedHashMap();
		  map.put("MEMORY_TOTAL_SPACE", this.getTotalSpace());
		  map.put("MEMORY_USAGE_SPACE", this.getUsageSpace());
		  map.put("MEMORY_FREE_SPACE", this.getFreeSpace());
		  map.put("SWAP_TOTAL_SPACE", this.getSwapTotalSpace());
		  map.put("SWAP_USAGE_SPACE", this.getSwapUsageSpace());
		  map.put("SWAP_FREE_SPACE", this.getSwapFreeSpace());
		return map;
	}
	
	public static void main(String [] args) throws MalformedObjectNameException, ReflectionException, InstanceNotFoundException, IOException{
		 System.out.println(">> User Home "+Sys.getUserHomePath());
		 System.out.println(">> User Name "+Sys.getUsername());
		 System.out.println(">> Total Space : "+new Drive("D:").getTotalSpace());
		
		RAM m = new RAM();
		Sys.print(m.getInformationMap());
	}
	
}
