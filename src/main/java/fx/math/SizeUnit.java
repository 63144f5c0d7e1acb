package fx.math;

import fx.lang.Dbl;
import fx.system.Log;

/**
 * <h1>
 * Digital size converter
 * </h1>
 *
 */
public class SizeUnit {

	/**
	 * Size in bytes, held as a double so fractional results of the conversions are kept.
	 */
	private double VALUE;

	/**
	 * @category constructor
	 * @param b bytes
	 * @example
	 * 
	 *          <pre>
	 * new SizeUnit(1024);
	 *          </pre>
	 * 
	 */
	public SizeUnit(double b) {
		VALUE = b;
		return;
	}

	public SizeUnit(String b) {
		VALUE = Dbl.get(b);
	}

	public SizeUnit(int b) {
		VALUE = b;
	}

	public SizeUnit(float b) {
		VALUE = b;
	}

	public SizeUnit(short b) {
		VALUE = b;
	}

	/**
	 * A null Byte throws NullPointerException here.
	 */
	public SizeUnit(Byte b) {
		VALUE = b.doubleValue();
	}

	public SizeUnit(byte b) {
		VALUE = b;
	}

	/**
	 * <p>
	 * Can be used with the instance
	 * </p>
	 * 
	 * @category Converters
	 * @param b bytes
	 * @example
	 * 
	 *          <pre>
	 * double d = new SizeUnit(the_size).toKiloByte();
	 * // or
	 * double d = SizeUnit.toKiloByte(the_size);
	 *          </pre>
	 * 
	 */
	public static double toKiloByte(double b) {
		// Binary units, 1024 bytes per kilobyte: 2048 gives 2.0.
		double r = b / 1024;
		b = 0;
		return r;
	}

	public static double toKiloByte(Object b) {
		try {
			// A value that cannot be read is logged and gives 0.
			double r = Dbl.get(b) / 1024;
			return r;
		} catch (Exception e) {
			Log.fatal(e);
			return 0;
		} finally {
			b = 0;
		}
	}

	public double toKiloByte() {
		return toKiloByte(VALUE);
	}

	/**
	 * <p>
	 * Can be used with the instance
	 * </p>
	 * 
	 * @category Converters
	 * @example
	 * 
	 *          <pre>
	 * double d = new SizeUnit(the_size).toMegaByte();
	 * // or
	 * double d = SizeUnit.toMegaByte(the_size);
	 *          </pre>
	 */
	public static double toMegaByte(double b) {
		// Each larger unit divides the previous one by 1024 again, so 1048576 bytes give 1.0
		// megabyte.
		double r = toKiloByte(b) / 1024;
		b = 0;
		return r;
	}

	public double toMegaByte() {
		return toMegaByte(VALUE);
	}

	public static double toGigaByte(double b) {
		double r = toMegaByte(b) / 1024;
		b = 0;
		return r;
	}

	public double toGigaByte() {
		return toGigaByte(VALUE);
	}

	public static double toTeraByte(double b) {
		double r = toGigaByte(b) / 1024;
		b = 0;
		return r;
	}

	public double toTeraByte() {
		return toTeraByte(VALUE);
	}

	public static double toPetaByte(double b) {
		double r = toTeraByte(b) / 1024;
		b = 0;
		return r;
	}

	public double toPetaByte() {
		return toPetaByte(VALUE);
	}

	public static double toExaByte(double b) {
		double r = toPetaByte(b) / 1024;
		b = 0;
		return r;
	}

	public double toExaByte() {
		return toExaByte(VALUE);
	}

	public static double toZettaByte(double b) {
		double r = toExaByte(b) / 1024;
		b = 0;
		return r;
	}

	public double toZettaByte() {
		return toZettaByte(VALUE);
	}

	/**
	 * Equals bytes divided by 1024 eight times.
	 */
	public static double toYottaByte(double b) {
		double r = toZettaByte(b) / 1024;
		b = 0;
		return r;
	}

	public double toYottaByte() {
		return toYottaByte(VALUE);
	}

	public static void main(String[] args) {
		System.out.println(">> ");
	}

	// destroy
	public void clear() {
		try {
			VALUE = 0;
		} catch (Throwable e) {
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
