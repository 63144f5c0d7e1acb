/*
 * Reads the JVM class path from the runtime management bean, echoes it to standard output, then
 * returns it.
 */
package fx.system;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;

public class Environment {
	public String getPath(){
		RuntimeMXBean beans = ManagementFactory.getRuntimeMXBean(); 
		String classPath = beans.getClassPath();   
		System.out.println("CLASS PATH : " + classPath);
		return classPath;
	}
}
