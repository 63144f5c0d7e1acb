/*
 * Holds one accessor whose IP address result is always an empty string.
 */
package fx.system;

public class App {
	
	public String getIPAddress(){
		return "";
	}
	
}
