/*
 * Reports JVM heap figures from Runtime and can request a collection.
 */
package fx.system;

public class VirtualMachine {
	
	public long getUsage() {
		// Used bytes are the heap currently reserved minus its free part, for example 256 MB total
		// and 200 MB free gives 56 MB.
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}
	
	public long getTotalSpace(){
		return Runtime.getRuntime().totalMemory();
	}
	
	public long getFreeSpace(){
		return Runtime.getRuntime().freeMemory();
	}
	
	public int getAvaliableProcessors(){
		return Runtime.getRuntime().availableProcessors();
	}
	
	public long getPeakUsage(){
		return Runtime.getRuntime().maxMemory();
	}
	
	public void clearMemory(){
		try {
			Runtime.getRuntime().gc();
		}catch (Exception e){
			// ignored
		}
	}
	
}
