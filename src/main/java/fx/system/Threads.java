/*
 * Reports current and peak live thread counts from a JVM thread management bean fetched once in
 * the constructor.
 */
package fx.system;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;

public class Threads {
	private ThreadMXBean bean;
	
	public Threads(){
		bean = ManagementFactory.getThreadMXBean();
	}
	
	public int getPeakThreadCount(){
		return bean.getPeakThreadCount();
	}
	public int getThreadCount(){
		return bean.getThreadCount();
	}
}
