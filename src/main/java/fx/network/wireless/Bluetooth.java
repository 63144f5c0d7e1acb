/*
 * Declares the Bluetooth type, which has no fields or methods.
 */
package fx.network.wireless;

public class Bluetooth {
	
}
