/*
 * Declares the MSAccess type, which has no fields or methods.
 */
package fx.rdbms;

public class MSAccess {
	

}
