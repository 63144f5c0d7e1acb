/*
 * Holds one URL string and offers encoding, decoding and scheme checks on it, most also as static
 * helpers. Encoding and decoding go through Char, and the scheme is read by parsing with
 * java.net.URL. The isHTTP, isHTTPS and isFTP checks copy the string into a new instance and
 * compare its scheme case-insensitively, returning false on any failure.
 */
package fx.network;

import fx.lang.Char;
import fx.system.Log;

public class URL {

	private String URL;

	public void setURL(String url) {
		this.URL = url;
	}

	public String getURL() {
		return this.URL;
	}

	public URL() {
		return;
	}

	public URL(String url) {
		setURL(url);
	}

	/**
	 * A null argument leaves the stored string null.
	 */
	public URL(java.net.URL url) {
		if (url != null) {
			setURL(url.toString());
		}
	}

	public static String encode(String url) {
		return new Char(url).encode();
	}

	public String encode() {
		return new Char(URL).encode();
	}

	public static String encode(java.net.URL url) {
		if (url != null) {
			return encode(url.toString());
		}

		return "";
	}

	/**
	 * Calls whose static type is String bind to the String overload, so this one serves other
	 * types through their toString.
	 */
	public static String encode(Object url) {
		if (url != null) {
			return encode(url.toString());
		}
		return "";
	}

	/**
	 * Returns an empty string, not null, when no URL is stored.
	 */
	public String decode() {
		if (getURL() != null) {
			return new Char(URL).decode();
		}
		return "";
	}

	public static String decode(String url) {
		if (url != null) {
			return new Char(url).decode();
		}
		return "";
	}

	public static String decode(java.net.URL url) {
		if (url != null) {
			return decode(url.toString());
		}
		return "";
	}

	public static String decode(Object url) {
		if (url != null) {
			return decode(url.toString());
		}
		return "";
	}

	public String getProtocol(String url) {
		String r = null;
		java.net.URL u = null;
		try {
			if (url != null) {
				u = new java.net.URL(url);
				r = u.getProtocol();
				u = null;
				return r;
			}
			return null;
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		} finally {
			u = null;
		}
	}

	public String getProtocol() {
		return getProtocol(this.getURL());
	}

	public boolean isHTTPS() {
		URL u = null;
		try {
			u = new URL(getURL());
			String protocol = u.getProtocol();
			// A null scheme throws NullPointerException here, which the catch turns into false.
			if (!protocol.equalsIgnoreCase("https")) {
				return false;
			}
			return true;

		} catch (Exception e) {
			Log.fatal(e);
			return false;
		} finally {
			u = null;
		}
	}

	public boolean isHTTP() {
		URL u = null;
		try {
			u = new URL(getURL());
			String protocol = u.getProtocol();
			if (!protocol.equalsIgnoreCase("http")) {
				return false;
			}
			return true;

		} catch (Exception e) {
			Log.fatal(e);
			return false;
		} finally {
			u = null;
		}
	}

	public boolean isFTP() {
		URL u = null;
		try {
			u = new URL(getURL());
			String protocol = u.getProtocol();
			if (!protocol.equalsIgnoreCase("ftp")) {
				return false;
			}
			return true;

		} catch (Exception e) {
			Log.fatal(e);
			return false;
		} finally {
			u = null;
		}
	}

	/**
	 * Each static check builds a throwaway instance around the string.
	 */
	public static boolean isHTTPS(String url) {
		return new URL(url).isHTTPS();
	}

	public static boolean isHTTP(String url) {
		return new URL(url).isHTTP();
	}

	public static boolean isFTP(String url) {
		return new URL(url).isFTP();
	}

	public void clear() {
		// Afterwards getURL returns null and every scheme check returns false.
		try {
			this.URL = null;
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
