/*
 * Declares the DBase type, which has no fields or methods.
 */
package fx.rdbms;

public class DBase {
	

}
