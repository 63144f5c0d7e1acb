/*
 * Declares a public class with no members beyond Java's implicit default constructor.
 */
package fx.finance;

public class CreditCard {
}
