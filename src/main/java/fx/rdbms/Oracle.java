/*
 * Declares the Oracle type, which has no fields or methods.
 */
package fx.rdbms;

public class Oracle{
	

}
