/*
 * Wraps a user agent string. toString returns that string, or falls back to Object's
 * class-and-hash text when it is null, whether it was built with null or emptied by clear, which
 * finalize also calls.
 */
package fx.network.http;

import fx.system.Log;

public class UserAgent {
	private String USER_AGENT = null;

    public UserAgent(final String userAgent) {
    	USER_AGENT = userAgent;
    }

    public String toString(){
    	if (USER_AGENT != null) {
			return USER_AGENT;
		}
    	return super.toString();
    }

	public void clear(){
		try {
			USER_AGENT = null;
		} catch (Throwable e) {
			Log.fatal(e);
		}
	}

	protected void finalize(){
		try {
			super.finalize();
			clear();
		} catch (Throwable e) {
		    Log.fatal(e);
		}
	}
}
