/*
 * Wraps a MIME type string so it can be passed around as a typed value. The shared constants cover
 * HTML, CSS, JavaScript, plain text and form-encoded bodies, and toString yields the wrapped
 * string.
 */
package fx.network.http;

import fx.system.Log;

public class ContentType {
	private String CONTENT_TYPE = null;

	//Content-Type
	public static final ContentType TEXT_HTML = new ContentType("text/html");
	public static final ContentType TEXT_CSS = new ContentType("text/css");
	public static final ContentType TEXT_JS = new ContentType("text/javascript");
	public static final ContentType TEXT_PLAIN = new ContentType("text/plain");
	public static final ContentType APPLICATION_X_WWW_FORM_URLENCODED = new ContentType("application/x-www-form-urlencoded");
	
	public ContentType(){
		CONTENT_TYPE = null;
	}
	
    public ContentType(final String type) {
    	CONTENT_TYPE = type;
    }

    /**
     * Falls back to Object's default text when no type is held, as after clear or the no-argument
     * constructor.
     */
    public String toString(){
    	if (CONTENT_TYPE != null) {
			return CONTENT_TYPE;
		}
    	return super.toString();
    }
    
	public void clear(){
		try {
			CONTENT_TYPE = null;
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
