package fx.lang;

import fx.system.Log;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class Char
{
	private String VALUE;

	/**
	 * Constructor
	 *
	 * @param in String Value
	 */
	public Char(String in) {
		VALUE = in;
	}

	/**
	 * URL form-encoding in UTF-8
	 *
	 * @return encoded text, "" for null
	 */
	public String encode() {
		try {
			if (VALUE == null) {
				return "";
			}
			return URLEncoder.encode(VALUE, StandardCharsets.UTF_8);
		} catch (Exception e) {
			Log.fatal(e);
			return "";
		}
	}

	/**
	 * URL form-decoding in UTF-8
	 *
	 * @return decoded text, "" for null
	 */
	public String decode() {
		try {
			if (VALUE == null) {
				return "";
			}
			return URLDecoder.decode(VALUE, StandardCharsets.UTF_8);
		} catch (Exception e) {
			Log.fatal(e);
			return "";
		}
	}

	public void clear() {
		try {
			VALUE = null;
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
}
