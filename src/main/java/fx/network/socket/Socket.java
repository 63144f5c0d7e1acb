/*
 * Declares the Socket type, which has no fields or methods.
 */
package fx.network.socket;

public class Socket {
	
}
