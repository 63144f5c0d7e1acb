/*
 * Gathers processor facts into an insertion-ordered map from a system property, the Runtime and
 * the com.sun.management OS bean. If any call throws, the error is logged and the entries put so
 * far are returned.
 */
package fx.system;

import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.util.LinkedHashMap;
import java.util.Map;

public class Core {

	/**
	 * This machine's processor facts
	 *
	 * @return map of UPPER_CASE keys, never null
	 */
	public static Map info(){
		Map map = new LinkedHashMap();
		try {
			// This cast needs a JVM whose bean implements the com.sun.management interface;
			// otherwise the ClassCastException is caught and the map comes back empty.
			OperatingSystemMXBean os = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
			map.put("PROCESSOR_ARCHITECTURE", System.getProperty("os.arch"));
			map.put("NUMBER_OF_PROCESSORS", Runtime.getRuntime().availableProcessors());
			// A negative value here and in the two CPU loads below means the figure is not
			// available; otherwise each CPU load is a fraction from 0.0 to 1.0.
			map.put("SYSTEM_LOAD_AVERAGE", os.getSystemLoadAverage());
			map.put("SYSTEM_CPU_LOAD", os.getCpuLoad());
			map.put("PROCESS_CPU_LOAD", os.getProcessCpuLoad());
		} catch (Exception e) {
			Log.fatal(e);
		}
		return map;
	}
}
