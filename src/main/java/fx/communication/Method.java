/*
 * Wraps an HTTP method name as a value whose toString gives back the text it was built with. GET
 * and POST are shared constants, so calling clear on either one makes its toString return null for
 * every user of that constant.
 */
package fx.communication;

import fx.system.Log;

public class Method {

	// object init
	private String METHOD;

	// public static
	public static final Method GET = new Method("GET");
	public static final Method POST = new Method("POST");

	public Method(String method) {
		METHOD = method;
		method = null;
		return;
	}

	@Override
	public String toString() {
		return METHOD;
	}

	// destructor
	public void clear() {
		try {
			METHOD = null;
		} catch (Exception e) {
			Log.fatal(e);
		}
	}

	@Override
	protected void finalize() {
		try {
			super.finalize();
			this.clear();
		} catch (Throwable e) {
			Log.fatal(e);
		}
	}
} // end of class
