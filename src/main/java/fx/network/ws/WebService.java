/*
 * Declares the WebService type, which has no fields or methods.
 */
package fx.network.ws;

public class WebService {
	
}
