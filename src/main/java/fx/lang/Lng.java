/*
 * Converts numbers, numeric text and arbitrary objects to whole values, and sums or averages them.
 * Every overload truncates any fraction toward zero: the set overloads hand the result back as a
 * double, and get, sum and avg return it as a long or Long. Conversion overloads return 0 for null
 * or for a failed parse without logging. The sum overloads log failures through Log.fatal and then
 * return 0. Each avg overload divides the matching sum's result by the argument count.
 */
package fx.lang;

import fx.system.Log;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Conversions of numbers to whole values: {@code set} returns them as double,
 * {@code get} as long; invalid or null input yields 0.
 */
public class Lng {

    /**
     * Widening an int to double is exact, so every int value comes back unchanged.
     */
    public static double set(int value) {
        double valueD = value;
        value = 0;
        return valueD;
    }

    /**
     * Formatting the long and parsing it back yields the same long. The double return then rounds
     * magnitudes above 2^53 to the nearest representable double.
     */
    public static double set(final long value) {
        try {
            return Long.parseLong(Long.toString(value));
        } catch (final Exception e) {
        }
        return 0;
    }

    /**
     * The cast truncates toward zero, so 2.9f gives 2.0 and -2.9f gives -2.0. NaN becomes 0, and
     * values beyond the long range clamp to Long.MIN_VALUE or Long.MAX_VALUE.
     */
    public static double set(final float value) {
        try {
            return (long) value;
        } catch (final Exception e) {
        }
        return 0;
    }

    /**
     * Same truncation as the float overload: 1e3 + 0.75 gives 1000.0.
     */
    public static double set(final double value) {
        try {
            return (long) value;
        } catch (final Exception e) {
        }
        return 0;
    }

    /**
     * Wrapper overloads check for null first and otherwise defer to the wrapper's own intValue or
     * longValue conversion.
     */
    public static double set(Integer value) {
        try {
            if (value != null) {
                return value.intValue();
            }
            return 0;
        } catch (final Exception e) {
        } finally {
            value = null;
        }
        return 0;
    }

    public static double set(Long value) {
        try {
            if (value != null) {
                return value.longValue();
            }
            return 0;
        } catch (final Exception e) {
        } finally {
            value = null;
        }
        return 0;
    }

    /**
     * BigInteger.longValue keeps only the low 64 bits, so a value outside the long range wraps
     * around instead of producing 0.
     */
    public static double set(BigInteger value) {
        try {
            if (value != null) {
                return value.longValue();
            }
            return 0;
        } catch (final Exception e) {
        } finally {
            value = null;
        }
        return 0;
    }

    /**
     * Float.longValue follows the same truncation and clamping rules as a primitive cast, e.g.
     * 5.5f gives 5.0.
     */
    public static double set(Float value) {
        try {
            if (value != null) {
                return value.longValue();
            }
            return 0;
        } catch (final Exception e) {
        } finally {
            value = null;
        }
        return 0;
    }

    public static double set(Double value) {
        try {
            if (value != null) {
                return value.longValue();
            }
            return 0;
        } catch (final Exception e) {
        } finally {
            value = null;
        }
        return 0;
    }

    /**
     * BigDecimal.longValue drops the fraction, so 7.99 gives 7.0; like BigInteger, oversized
     * values keep only their low 64 bits.
     */
    public static double set(BigDecimal value) {
        try {
            if (value != null) {
                return value.longValue();
            }
            return 0;
        } catch (final Exception e) {
        } finally {
            value = null;
        }
        return 0;
    }

    /**
     * Only plain integer text parses. "-42" gives -42.0, while "3.7" or " 3" throw
     * NumberFormatException inside the try and yield 0.
     */
    public static double set(String value) {
        try {
            if (value == null) {
                return 0;
            }
            return Long.parseLong(value);
        } catch (final Exception e) {
        }
        return 0;
    }

    /**
     * Number instances go through longValue, so a Double of 9.6 gives 9.0. Any other object is
     * parsed from its toString text, so a StringBuilder holding "15" gives 15.0, and text such as
     * "true" yields 0.
     */
    public static double set(Object value) {
        try {
            if (value == null) {
                return 0;
            }
            if (value instanceof Number) return ((Number) value).longValue();
            return Long.parseLong(value.toString());
        } catch (final Exception e) {
        }
        return 0;
    }

    /**
     * The get overloads mirror the set conversions but return a long, avoiding the double rounding
     * of large values.
     */
    public static long get(Integer value) {
        try {
            if (value != null) {
                return value.intValue();
            }
            return 0;
        } catch (final Exception e) {
        } finally {
            value = null;
        }
        return 0;
    }

    public static long get(Long value) {
        try {
            if (value != null) {
                return value;
            }
            return 0;
        } catch (final Exception e) {
        } finally {
            value = null;
        }
        return 0;
    }

    public static long get(BigInteger value) {
        try {
            if (value != null) {
                return value.longValue();
            }
            return 0;
        } catch (final Exception e) {
        } finally {
            value = null;
        }
        return 0;
    }

    public static long get(Float value) {
        try {
            if (value != null) {
                return value.longValue();
            }
            return 0;
        } catch (final Exception e) {
        } finally {
            value = null;
        }
        return 0;
    }

    public static long get(Double value) {
        try {
            if (value != null) {
                return value.longValue();
            }
            return 0;
        } catch (final Exception e) {
        } finally {
            value = null;
        }
        return 0;
    }

    public static long get(BigDecimal value) {
        try {
            if (value != null) {
                return value.longValue();
            }
            return 0;
        } catch (final Exception e) {
        } finally {
            value = null;
        }
        return 0;
    }

    public static long get(int value) {
        long valueR = value;
        value = 0;
        return valueR;
    }

    public static long get(long value) {
        long valueR = value;
        value = 0;
        return valueR;
    }

    /**
     * The float is first truncated to long, e.g. -0.5f gives 0 and 1e20f clamps to Long.MAX_VALUE.
     */
    public static long get(float value) {
        long valueR = (long) value;
        value = 0;
        return valueR;
    }

    public static long get(double value) {
        try {
            return (long) value;
        } catch (final Exception e) {
        } finally {
            value = 0;
        }
        return 0;
    }

    /**
     * Long.parseLong accepts an optional sign followed by digits only, so "+8" gives 8 while "8.0"
     * or "" fall through to 0.
     */
    public static long get(String value) {
        try {
            if (value != null) {
                long valueR = Long.parseLong(value);
                return valueR;
            }
            return 0;
        } catch (final Exception e) {
        } finally {
            value = null;
        }
        return 0;
    }

    /**
     * The Number check runs before the null check; instanceof is false for null, so null still
     * reaches the final return 0.
     */
    public static long get(Object value) {
        try {
            if (value instanceof Number) return ((Number) value).longValue();
            if (value != null) {
                long valueR = Long.parseLong(value.toString());
                return valueR;
            }
            return 0;
        } catch (final Exception e) {
        } finally {
            value = null;
        }
        return 0;
    }

    /**
     * Values accumulate as a double and truncate only once at the end, so 1.5 + 1.5 gives 3 rather
     * than 2. A null array or null element raises NullPointerException, which is logged before 0
     * is returned; an empty array gives 0.
     */
    public static Long sum(Double... value) {
        Long result = 0L;
        double total = 0;
        try {
            for (int i = 0; i < value.length; i++) {
                total += value[i];
            }
            return (long) total;
        } catch (final Exception e) {
            Log.fatal(e);
        } finally {
            result = 0L;
            value = null;
        }
        return 0L;
    }

    /**
     * Each Float is widened to double before adding, so the fractions combine just as in the
     * Double overload.
     */
    public static Long sum(Float... value) {
        Long result = 0L;
        double total = 0;
        try {
            for (int i = 0; i < value.length; i++) {
                total += value[i].doubleValue();
            }
            return (long) total;
        } catch (final Exception e) {
            Log.fatal(e);
        } finally {
            result = 0L;
            value = null;
        }
        return 0L;
    }

    /**
     * Each Integer is unboxed and added in long arithmetic, so the total can exceed the int range;
     * a long overflow wraps silently.
     */
    public static Long sum(Integer... value) {
        Long result = 0L;
        try {
            for (int i = 0; i < value.length; i++) {
                result += value[i];
            }
            return result;
        } catch (final Exception e) {
            Log.fatal(e);
        } finally {
            result = 0L;
            value = null;
        }
        return 0L;
    }

    public static Long sum(Long... value) {
        Long result = 0L;
        try {
            for (int i = 0; i < value.length; i++) {
                result += value[i];
            }
            return result;
        } catch (final Exception e) {
            Log.fatal(e);
        } finally {
            result = 0L;
            value = null;
        }
        return 0L;
    }

    /**
     * One unparseable element such as "2.5" discards the whole sum: the exception is logged and 0
     * is returned.
     */
    public static Long sum(String... value) {
        Long result = 0L;
        try {
            for (int i = 0; i < value.length; i++) {
                result += Long.parseLong(value[i].toString());
            }
            return result;
        } catch (final Exception e) {
            Log.fatal(e);
        } finally {
            result = 0L;
            value = null;
        }
        return 0L;
    }

    /**
     * BigDecimal addition is exact; truncation happens only on the total, e.g. 0.6 + 0.6 = 1.2
     * gives 1.
     */
    public static Long sum(BigDecimal... value) {
        Long result = 0L;
        BigDecimal total = BigDecimal.ZERO;
        try {
            for (int i = 0; i < value.length; i++) {
                total = total.add(value[i]);
            }
            return total.longValue();
        } catch (final Exception e) {
            Log.fatal(e);
        } finally {
            result = 0L;
            value = null;
        }
        return 0L;
    }

    /**
     * Each element must fit in a long, since its decimal text goes through Long.parseLong; a
     * larger BigInteger fails the whole sum, which then returns 0.
     */
    public static Long sum(BigInteger... value) {
        Long result = 0L;
        try {
            for (int i = 0; i < value.length; i++) {
                result += Long.parseLong(value[i].toString());
            }
            return result;
        } catch (final Exception e) {
            Log.fatal(e);
        } finally {
            result = 0L;
            value = null;
        }
        return 0L;
    }

    /**
     * Each element's toString text is parsed as a BigDecimal, so numbers and numeric strings mix
     * freely: 2, "2.5" and 1.5f total 6. Non-numeric text throws, is logged, and yields 0.
     */
    public static Long sum(Object... value) {
        Long result = 0L;
        BigDecimal total = BigDecimal.ZERO;
        try {
            for (int i = 0; i < value.length; i++) {
                total = total.add(new BigDecimal(value[i].toString()));
            }
            return total.longValue();
        } catch (final Exception e) {
            Log.fatal(e);
        } finally {
            result = 0L;
            value = null;
        }
        return 0L;
    }

    /**
     * The sum is already truncated before the integer division, so 1.5, 1.5 and 1.0 give 4 / 3 =
     * 1. An empty array makes sum return 0, and 0 / 0 then throws ArithmeticException, which is
     * logged before 0 is returned.
     */
    public static Long avg(Double... value) {
        Long result = sum(value);
        try {
            return result / value.length;
        } catch (final Exception e) {
            Log.fatal(e);
        } finally {
            result = 0L;
            value = null;
        }
        return 0L;
    }

    public static Long avg(Float... value) {
        Long result = sum(value);
        try {
            return result / value.length;
        } catch (final Exception e) {
            Log.fatal(e);
        } finally {
            result = 0L;
            value = null;
        }
        return 0L;
    }

    public static Long avg(Integer... value) {
        Long result = sum(value);
        try {
            return result / value.length;
        } catch (final Exception e) {
            Log.fatal(e);
        } finally {
            result = 0L;
            value = null;
        }
        return 0L;
    }

    public static Long avg(Long... value) {
        Long result = sum(value);
        try {
            return result / value.length;
        } catch (final Exception e) {
            Log.fatal(e);
        } finally {
            result = 0L;
            value = null;
        }
        return 0L;
    }

    public static Long avg(String... value) {
        // When sum fails it returns 0, so the average quietly becomes 0 divided by the count, with
        // only sum's failure logged.
        Long result = sum(value);
        try {
            return result / value.length;
        } catch (final Exception e) {
            Log.fatal(e);
        } finally {
            result = 0L;
            value = null;
        }
        return 0L;
    }

    public static Long avg(BigDecimal... value) {
        Long result = sum(value);
        try {
            return result / value.length;
        } catch (final Exception e) {
            Log.fatal(e);
        } finally {
            result = 0L;
            value = null;
        }
        return 0L;
    }

    public static Long avg(BigInteger... value) {
        Long result = sum(value);
        try {
            return result / value.length;
        } catch (final Exception e) {
            Log.fatal(e);
        } finally {
            result = 0L;
            value = null;
        }
        return 0L;
    }

    /**
     * For a null array, sum logs one NullPointerException and returns 0; reading value.length here
     * then logs a second one before 0 is returned.
     */
    public static Long avg(Object... value) {
        Long result = sum(value);
        try {
            return result / value.length;
        } catch (final Exception e) {
            Log.fatal(e);
        } finally {
            result = 0L;
            value = null;
        }
        return 0L;
    }

    /**
     * Holds no state, so there is nothing to release.
     */
    public void clear() {
    }

    /**
     * Runs on garbage collection: the superclass finalizer first, then clear. Anything thrown is
     * logged rather than propagated.
     */
    @Override
    protected void finalize() {
        try {
            super.finalize();
            clear();
        } catch (final Throwable e) {
            Log.fatal(e);
        }
    }

}
