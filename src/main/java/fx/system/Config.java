/*
 * Keeps process-wide settings in static fields that any caller can read or overwrite through
 * static accessors, with no checks on the values given.
 */
package fx.system;

public class Config {
	private static int NUMBER_OF_PROCESSOR;
	private static String LOG_PATH;
	private static boolean DEBUG;
	
	static{
		// The processor count starts at zero and debug is off; the log path stays null until
		// setLogPath is called.
		NUMBER_OF_PROCESSOR = 0;
		DEBUG = false;
	}
	
	public static void setNumberOfProcessor(int numberOfProcessor){
		NUMBER_OF_PROCESSOR = numberOfProcessor;
	}
	public static int getNumberOfProcessor(){
		return NUMBER_OF_PROCESSOR;
	}
	public static void setDebug(boolean debug){
		DEBUG = debug;
	}
	public static boolean isDebug(){
		return DEBUG;
	}
	public static void setLogPath(String logPath){
		LOG_PATH = logPath;
	}
	public static String getLogPath(){
		return LOG_PATH;
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void finalize() {
		try{
			super.finalize();
		} catch (Throwable ex) {
			Log.fatal(ex);
		}
	}
	
}
