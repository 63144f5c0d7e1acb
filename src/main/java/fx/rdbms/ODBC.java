/*
 * Declares the ODBC type, which has no fields or methods.
 */
package fx.rdbms;

public class ODBC {
	
}
