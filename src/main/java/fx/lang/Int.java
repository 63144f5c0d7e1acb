/*
 * Converts assorted numeric, text and object inputs into a Java int through overloaded static set
 * and get methods, which return 0 instead of throwing when the input is null or cannot be
 * converted. The set overloads parse text strictly and give 0 for anything Integer.parseInt
 * rejects. get(String) and get(Object) instead hand unparseable text to RegExp.getInteger as a
 * fallback. The Roman-numeral, length and last-digit helpers are built on get, so they handle odd
 * input the same way. No state is shared between calls.
 */
package fx.lang;

import fx.system.Log;

import java.math.BigDecimal;
import java.math.BigInteger;

@SuppressWarnings({"RedundantCast", "RedundantStringConstructorCall", "ReturnInsideFinallyBlock"})
public class Int {

    /**
     * Set
     *
     * @param in Primitive
     * @return Integer
     */
    public static int set(int in) {
        try {

            // Resetting the parameter in the finally block cannot change the result, because the
            // return value is fixed before finally runs and Java passes arguments by value; the
            // same holds for the other finally blocks that clear in.
            return in;
        } finally {

            in = 0;
        }
    }

    /**
     * Set
     *
     * @param in Primitive
     * @return Integer
     */
    public static int set(long in) {
        try {

            // Going through the decimal text makes out-of-range values fail rather than wrap.
            // 3000000000L becomes "3000000000", Integer.parseInt throws NumberFormatException, and
            // the Exception catch returns 0, whereas get(long) casts the same value to
            // -1294967296.
            return Integer.parseInt(Long.toString(in));
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            return 0;
        } catch (final Throwable error) {

            return 0;
        } finally {

            in = 0;
        }
    }

    /**
     * Set
     *
     * @param in Primitive
     * @return Integer
     */
    public static int set(float in) {
        try {

            // The narrowing cast truncates toward zero and does not throw: 3.9f gives 3, -3.9f
            // gives -3, NaN gives 0, and values beyond the int range clamp to Integer.MAX_VALUE or
            // Integer.MIN_VALUE.
            return (int) in;
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            return 0;
        } catch (final Throwable error) {

            return 0;
        } finally {

            in = 0;
        }
    }

    /**
     * Set
     *
     * @param in Primitive
     * @return Integer
     */
    public static int set(double in) {
        try {

            // Same cast rules as the float overload; for example 1e10 clamps to 2147483647.
            return (int) in;
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            return 0;
        } catch (final Throwable error) {

            return 0;
        } finally {

            in = 0;
        }
    }

    /**
     * Set
     *
     * @param in Primitive
     * @return Integer
     */
    public static int set(Integer in) {
        try {

            if (in != null) {

                return in;
            }
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            return 0;
        } catch (final Throwable error) {

            return 0;
        } finally {

            in = null;
        }

        return 0;
    }


    /**
     * Set
     *
     * @param in Primitive
     * @return Integer
     */
    public static int set(Long in) {
        try {

            if (in != null) {

                // intValue keeps only the low 32 bits, so unlike set(long) an out-of-range Long
                // wraps instead of giving 0: 3000000000L yields -1294967296.
                return in.intValue();
            }
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            return 0;
        } catch (final Throwable error) {

            return 0;
        } finally {

            in = null;
        }

        return 0;
    }

    /**
     * Set
     *
     * @param in Primitive
     * @return Integer
     */
    public static int set(BigInteger in) {
        try {

            if (in != null) {

                // BigInteger.intValue also keeps only the low-order 32 bits, so large values wrap.
                return in.intValue();
            }
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            return 0;
        } catch (final Throwable error) {

            return 0;
        } finally {

            in = null;
        }

        return 0;
    }

    /**
     * Set
     *
     * @param in Primitive
     * @return Integer
     */
    public static int set(Float in) {
        try {

            if (in != null) {

                return in.intValue();
            }
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            return 0;
        } catch (final Throwable error) {

            return 0;
        } finally {

            in = null;
        }

        return 0;
    }

    /**
     * Set
     *
     * @param in Primitive
     * @return Integer
     */
    public static int set(Double in) {
        try {

            if (in != null) {

                return in.intValue();
            }
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            return 0;
        } catch (final Throwable error) {

            return 0;
        } finally {

            in = null;
        }

        return 0;
    }

    /**
     * Set
     *
     * @param in Primitive
     * @return Integer
     */
    public static int set(BigDecimal in) {
        try {

            if (in != null) {

                // BigDecimal.intValue drops the fraction and then keeps the low-order 32 bits, so
                // 12.75 gives 12.
                return in.intValue();
            }
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            return 0;
        } catch (final Throwable error) {

            return 0;
        } finally {

            in = null;
        }

        return 0;
    }

    /**
     * Set
     *
     * @param in Primitive
     * @return Integer
     */
    public static int set(String in) {
        try {

            if (in != null) {

                // The parse is strict: " 12", "1.5" and "" all throw NumberFormatException and the
                // method returns 0, unlike get(String), which tries RegExp.getInteger.
                return Integer.parseInt(in);
            }
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            return 0;
        } catch (final Throwable error) {

            return 0;
        } finally {

            in = null;
        }

        return 0;
    }

    /**
     * Set
     *
     * @param in Primitive
     * @return Integer
     */
    public static int set(Object in) {
        try {

            if (in != null) {

                // The object's text is parsed, so a Double 3.5 becomes "3.5", fails to parse and
                // yields 0, whereas get(Object) returns 3 for it through Number.intValue.
                return Integer.parseInt(String.valueOf(in));
            }
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            return 0;
        } catch (final Throwable error) {

            return 0;
        } finally {

            in = null;
        }

        return 0;
    }

    /**
     * get
     *
     * @param in Primitive
     * @return Integer
     */
    public static int get(Integer in) {
        // The boxed get overloads behave like the matching set overloads: null gives 0, and
        // otherwise the value is narrowed by intValue.
        try {

            if (in != null) {

                return in;
            }
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            return 0;
        } catch (final Throwable error) {

            return 0;
        } finally {

            in = null;
        }

        return 0;
    }


    /**
     * get
     *
     * @param in Primitive
     * @return Integer
     */
    public static int get(Long in) {
        try {

            if (in != null) {

                return in.intValue();
            }
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            return 0;
        } catch (final Throwable error) {

            return 0;
        } finally {

            in = null;
        }

        return 0;
    }

    /**
     * get
     *
     * @param in Primitive
     * @return Integer
     */
    public static int get(BigInteger in) {
        try {

            if (in != null) {

                return in.intValue();
            }
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            return 0;
        } catch (final Throwable error) {

            return 0;
        } finally {

            in = null;
        }

        return 0;
    }

    /**
     * get
     *
     * @param in Primitive
     * @return Integer
     */
    public static int get(Float in) {
        try {

            if (in != null) {

                return in.intValue();
            }
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            return 0;
        } catch (final Throwable error) {

            return 0;
        } finally {

            in = null;
        }

        return 0;
    }

    /**
     * get
     *
     * @param in Primitive
     * @return Integer
     */
    public static int get(Double in) {
        try {

            if (in != null) {

                return in.intValue();
            }
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            return 0;
        } catch (final Throwable error) {

            return 0;
        } finally {

            in = null;
        }

        return 0;
    }

    /**
     * get
     *
     * @param in Primitive
     * @return Integer
     */
    public static int get(BigDecimal in) {
        try {

            if (in != null) {

                return in.intValue();
            }
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            return 0;
        } catch (final Throwable error) {

            return 0;
        } finally {

            in = null;
        }

        return 0;
    }

    /**
     * get
     *
     * @param in Primitive
     * @return int
     */
    public static int get(int in) {
        try {

            return in;
        } finally {

            in = 0;
        }
    }

    /**
     * get
     *
     * @param in Primitive
     * @return int
     */
    public static int get(long in) {
        try {

            // Unlike set(long), the long is cast directly, so out-of-range values wrap to their
            // low 32 bits instead of becoming 0.
            return (int) in;
        } finally {

            in = 0;
        }
    }

    /**
     * get
     *
     * @param in Primitive
     * @return int
     */
    public static int get(float in) {
        try {

            return (int) in;
        } finally {

            in = 0;
        }
    }

    /**
     * get
     *
     * @param in Primitive
     * @return int
     */
    public static int get(double in) {
        try {

            return (int) in;
        } finally {

            in = 0;
        }
    }

    /**
     * get
     *
     * @param in Primitive
     * @return int
     */
    public static int get(String in) {
        try {

            if (in != null) {

                // Null and empty text return 0 without a parse attempt or the RegExp fallback.
                if (!in.equalsIgnoreCase("")) {

                    return Integer.parseInt(in);
                }
            }

            return 0;
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            // Any parse failure, such as "abc12" or "7.5", is passed to RegExp.getInteger. The
            // return expression is evaluated before the finally block nulls in, so the fallback
            // receives the original text.
            return RegExp.getInteger(in);
        } catch (final Throwable error) {

            return RegExp.getInteger(in);
        } finally {

            in = null;
        }
    }

    /**
     * get
     *
     * @param in Primitive
     * @return Integer
     */
    public static int get(Object in) {
        try {

            if (in != null) {

                if (in instanceof Number) {

                    // Every Number, Double included, takes this branch and is truncated by
                    // intValue, so 7.9 gives 7 without any text parsing.
                    return ((Number) in).intValue();
                } else if (!String.valueOf(in).equalsIgnoreCase("")) {

                    // Any other object with non-empty text is parsed strictly; on failure the
                    // Exception catch sends the same text to RegExp.getInteger.
                    return Integer.parseInt(String.valueOf(in));
                } else if (in instanceof Double) {

                    return Integer.parseInt(String.valueOf(in).split("\\.")[0]);
                } else if (in instanceof String) {

                    // An empty String reaches this branch, and Int.get(String) returns 0 for it.
                    return Int.get(String.valueOf(in));
                } else if (String.valueOf(in).equalsIgnoreCase("")) {

                } else {

                    return Integer.parseInt(String.valueOf(in));
                }
            }

            // Reached for null input and for non-String objects whose text is empty.
            return 0;
        } catch (final OutOfMemoryError error) {

            return 0;
        } catch (final Exception error) {

            return RegExp.getInteger(String.valueOf(in));
        } catch (final Throwable error) {

            return RegExp.getInteger(String.valueOf(in));
        } finally {

            in = null;
        }
    }

    /**
     * Convert Integer to Roman numeral
     *
     * @param num Integer data type
     * @return Roman numeral string
     */
    public static String toRoman(int num) {

        try {

            return new Roman().getValue(num);
        } catch (final Exception exception) {

            return "";
        }
    }

    /**
     * Convert Object to Roman numeral
     *
     * @param num Object data type
     * @return Roman numeral string
     */
    public static String toRoman(Object num) {

        // The object is first reduced to an int by get(Object), so "12" and 12.9 both convert as
        // 12.
        return Int.toRoman(Int.get(num));
    }

    /**
     * len
     *
     * @param in String
     * @return int
     */
    public static int len(String in) {
        try {

            // A null argument throws NullPointerException here, which the catch turns into 0.
            return in.length();
        } catch (final Exception exception) {

            return 0;
        } finally {

            in = null;
        }
    }

    /**
     * len
     *
     * @param in Object
     * @return int
     */
    public static int len(Object in) {

        return Int.len(in.toString());
    }

    /**
     * Last character as integer
     *
     * @param in String
     * @return int
     */
    public static int eoc(String in) {
        try {

            // Only the final character is converted through get(String), so "a7" gives 7, and a
            // non-digit last character goes to the RegExp.getInteger fallback. An empty or null
            // string makes substring or length throw; that is logged with Log.fatal and reported
            // as -1.
            return Int.get(in.substring(in.length() - 1));
        } catch (final Exception exception) {

            Log.fatal(exception);

            return -1;
        } finally {

            in = null;
        }
    }

    /**
     * eoc
     *
     * @param in Object
     * @return int
     */
    public static int eoc(Object in) {

        return Int.eoc(in.toString());
    }

    /**
     * eoc
     *
     * @param in int
     * @return int
     */
    public static int eoc(int in) {

        // The int is turned into text by Str.get before its last character is read.
        return Int.eoc(Str.get(in));
    }

    /**
     * Clear & Flush
     */
    public void clear() {

        // Calls finalize directly, which only invokes Object.finalize and discards any Throwable.
        this.finalize();
    }

    /**
     * Finalize
     */
    @Override
    protected void finalize() {
        try {

            super.finalize();
        } catch (final Throwable ignore) {
        }
    }

}
