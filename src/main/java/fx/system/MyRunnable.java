/*
 * Each call to run adds 10 to a counter that getVar reads, so after two runs it returns 20.
 */
package fx.system;

public class MyRunnable implements Runnable {
	private int var;

	@Override
	public void run() {
		for (int i = 0; i < 10; i++) {
			var++;
		}
	}

	public int getVar() {
		return var;
	}
}
