/*
 * Extracts numbers from free text. getInteger and getLong parse the first optionally signed digit
 * run, and getInteger also maps "true" and "false" to 1 and 0. getDouble returns the first
 * whitespace-separated token that Scanner reads as a double. Failures, including finding no
 * number, yield 0.
 */
package fx.lang;

import fx.system.Log;

import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegExp {

	/**
	 * A digit run outside int range, e.g. 3000000000, fails parseInt and gives 0 just as text with
	 * no digits does; both cases are logged.
	 */
	public static int getInteger(String string) {
		try {
			if (string.equalsIgnoreCase("true"))
				return 1;
			if (string.equalsIgnoreCase("false"))
				return 0;
			Matcher matcher = Pattern.compile("-?\\d+").matcher(string);
			String number = matcher.find() ? matcher.group() : "";
			return Integer.parseInt(number);
		} catch (OutOfMemoryError e) {
			Log.fatal(e);
			return 0;
		} catch (Exception e) {
			Log.fatal(e);
			return 0;
		} catch (Throwable e) {
			Log.fatal(e);
			return 0;
		} finally {
			string = null;
		}
	}

	/**
	 * Same extraction as getInteger, without the boolean words.
	 */
	public static long getLong(String string) {
		try {
			Matcher matcher = Pattern.compile("-?\\d+").matcher(string);
			String number = matcher.find() ? matcher.group() : "";
			return Long.parseLong(number);
		} catch (OutOfMemoryError e) {
			Log.fatal(e);
			return 0;
		} catch (Exception e) {
			Log.fatal(e);
			return 0;
		} catch (Throwable e) {
			Log.fatal(e);
			return 0;
		} finally {
			string = null;
		}
	}

	public static double getDouble(String string) {
		try {
			if (string != null) {
				if (!string.equalsIgnoreCase("")) {
					// A value ending in ",-" is read as a currency amount: the suffix, dots,
					// spaces and "Rp" are removed, so "Rp 1.500,-" becomes "1500".
					if ((string.lastIndexOf(",-")) + 2 == string.length())
						string = string.replace(",-", "").replace(".", "")
								.replace(" ", "").replace("Rp", "");
					// Scanner uses the default locale, which decides what counts as a decimal
					// separator.
					Scanner input = new Scanner(string);
					/* find first number */
					while (!input.hasNextDouble()) {
						input.next();
					}
					double data = input.nextDouble();
					input = null;
					return data;
				}
			}
		} catch (NoSuchElementException e) {
			/* no number in the input, falls through to 0 */
		} catch (Exception e) {
			/* falls through to 0 */
		} catch (Throwable e) {
			/* falls through to 0 */
		} finally {
			string = null;
		}
		return 0;
	}

	public void clear() {
	}

	protected void finalize() {
		try {
			super.finalize();
			this.clear();
		} catch (Throwable e) {
			Log.fatal(e);
		}
	}
}
