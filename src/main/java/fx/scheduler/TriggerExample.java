/*
 * Declares the TriggerExample type, which has no fields or methods.
 */
package fx.scheduler;

public class TriggerExample {
	
}
