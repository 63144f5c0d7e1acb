/*
 * Wraps a protocol name in a small object, with shared constants for common schemes; toString
 * returns the stored name, and clear drops it, also when finalize runs.
 */
package fx.network;

import fx.system.Log;

public class Protocol {

	// object init
	private String PROTOCOL;

	// public static
	public static final Protocol HTTP = new Protocol("HTTP");
	public static final Protocol HTTPS = new Protocol("HTTPS");
	public static final Protocol FTP = new Protocol("FTP");
	public static final Protocol SFTP = new Protocol("SFTP");
	public static final Protocol SMTP = new Protocol("SMTP");
	public static final Protocol POP3 = new Protocol("POP3");
	public static final Protocol IMAP = new Protocol("IMAP");

	/**
	 * The name is stored as given, so two instances built from the same name are still distinct
	 * objects, because equals is not overridden here.
	 */
	public Protocol(String protocol) {
		PROTOCOL = protocol;
		protocol = null;
		return;
	}

	@Override
	public String toString() {
		return PROTOCOL;
	}

	// destructor
	public void clear() {
		// After clear, toString returns null for this instance.
		try {
			PROTOCOL = null;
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
