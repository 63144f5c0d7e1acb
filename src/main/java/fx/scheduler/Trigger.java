/*
 * Declares the Trigger type, which has no fields or methods.
 */
package fx.scheduler;

public class Trigger {
	
}
