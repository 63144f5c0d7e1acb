package fx.lang;

import fx.system.Log;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.NoSuchElementException;

/**
 * Util class for double, pass in Integer,Double,String.
 */

public class Dbl {
    /**
     * All conversion methods are static. An instance is only needed for clear() and finalize().
     */
    public Dbl() {
    }

    /**
     * transfer a int value to a double.
     *
     * @return a double value
     */
    public static double set(int field) {
        // Every int fits exactly in a double, so no rounding happens.
        double result = field;
        field = 0;
        return result;
    }

    /**
     * transfer a long value to a double.
     *
     * @return a double value
     */
    public static double set(long field) {
        try {
            // Going through the decimal string rounds to the nearest double, the same as a cast,
            // so longs beyond 2^53 lose precision: 9007199254740993L returns 9007199254740992.0.
            return Double.parseDouble(Long.toString(field));
        } catch (Exception e) {
            return 0d;
        } finally {
            field = 0L;
        }
    }

    /**
     * transfer a float value to a double.
     *
     * @return a double value
     */
    public static double set(float field) {
        try {
            // Float.toString gives the shortest decimal that identifies the float, so 0.1f returns
            // the double 0.1 here, not the 0.10000000149011612 that get(float) returns by
            // widening.
            return Double.parseDouble(Float.toString(field));
        } catch (Exception e) {
            return 0d;
        } finally {
            field = 0f;
        }
    }

    /**
     * transfer a double value to a double.
     *
     * @return a double value
     */
    public static double set(double field) {
        try {
            // Double.toString always parses back to the same double, so this returns the input
            // unchanged, including NaN, the infinities and -0.0.
            return Double.parseDouble(Double.toString(field));
        } catch (Exception e) {
            return 0d;
        } finally {
            field = 0d;
        }
    }

    /**
     * transfer a Integer value to a double.
     *
     * @return a double value
     */
    public static double set(Integer field) {

        try {
            // A null argument skips the return in the try and reaches the return 0 after the
            // finally.
            if (field != null) {
                return field.doubleValue();
            }
        } catch (Exception e) {
            return 0d;
        } finally {
            field = null;
        }

        return 0d;
    }

    /**
     * transfer a Long value to a double.
     *
     * @return a double value
     */
    public static double set(Long field) {

        try {
            if (field != null) {
                return field.doubleValue();
            }
        } catch (Exception e) {
            return 0d;
        } finally {
            field = null;
        }

        return 0d;
    }

    /**
     * transfer a BigInteger value to a double.
     *
     * @return a double value
     */
    public static double set(BigInteger field) {

        try {
            if (field != null) {
                // A magnitude beyond the double range gives Infinity, and low-order digits beyond
                // double precision are rounded.
                return field.doubleValue();
            }
        } catch (Exception e) {
            return 0d;
        } finally {
            field = null;
        }

        return 0d;
    }

    /**
     * transfer a Float value to a double.
     *
     * @return a double value
     */
    public static double set(Float field) {

        try {
            if (field != null) {
                return field.doubleValue();
            }
        } catch (Exception e) {
            return 0d;
        } finally {
            field = null;
        }

        return 0d;
    }
    
    /**
     * transfer a Double value to a double.
     *
     * @return a double value
     */
    public static double set(Double field) {

        try {
            if (field != null) {
                return field.doubleValue();
            }
        } catch (Exception e) {
            return 0d;
        } finally {
            field = null;
        }

        return 0d;
    }

    /**
     * transfer a BigDecimal value to a double.
     *
     * @return a double value
     */
    public static double set(BigDecimal field) {

        try {
            if (field != null) {
                // A magnitude beyond the double range gives Infinity. Otherwise the value is
                // rounded to the nearest double.
                return field.doubleValue();
            }
        } catch (Exception e) {
            return 0d;
        } finally {
            field = null;
        }

        return 0d;
    }

    /**
     * transfer a String value to a double.
     *
     * @return a double value
     */
    public static double set(String field) {

        try {
            if (field == null) {
                return 0d;
            }
            // Double.parseDouble trims surrounding whitespace and accepts exponents, "NaN" and
            // "Infinity". An empty or unparsable string throws and yields 0.
            return Double.parseDouble(field);
        } catch (Exception e) {

            return 0d;
        }
    }

    /**
     * transfer an object's string form to a double.
     *
     * @return a double value
     */
    public static double set(Object object) {

        try {
            if (object == null) {
                return 0d;
            }
            // The object's toString() text is parsed, so a type whose text is not a plain number
            // gives 0. An exception from toString() itself also gives 0.
            return Double.parseDouble(object.toString());
        } catch (Exception e) {
            return 0d;
        }
    }

    /**
     * transfer a Integer value to a double.
     *
     * @return a double value
     */
    public static double get(Integer field) {

        try {
            if (field != null) {
                return field.doubleValue();
            }
        } catch (Exception e) {
            return 0d;
        } finally {
            field = null;
        }

        return 0d;
    }

    /**
     * transfer a Long value to a double.
     *
     * @return a double value
     */
    public static double get(Long field) {

        try {
            if (field != null) {
                return field.doubleValue();
            }
        } catch (Exception e) {
            return 0d;
        } finally {
            field = null;
        }

        return 0d;
    }

    /**
     * transfer a BigInteger value to a double.
     *
     * @return a double value
     */
    public static double get(BigInteger field) {

        try {
            if (field != null) {
                return field.doubleValue();
            }
        } catch (Exception e) {
            return 0d;
        } finally {
            field = null;
        }

        return 0d;
    }

    /**
     * transfer a Float value to a double.
     *
     * @return a double value
     */
    public static double get(Float field) {

        try {
            if (field != null) {
                return field.doubleValue();
            }
        } catch (Exception e) {
            return 0d;
        } finally {
            field = null;
        }

        return 0d;
    }

    /**
     * transfer a Double value to a double.
     *
     * @return a double value
     */
    public static double get(Double field) {

        try {
            if (field != null) {
                return field.doubleValue();
            }
        } catch (Exception e) {
            return 0d;
        } finally {
            field = null;
        }

        return 0d;
    }

    /**
     * transfer a BigDecimal value to a double.
     *
     * @return a double value
     */
    public static double get(BigDecimal field) {

        try {
            if (field != null) {
                return field.doubleValue();
            }
        } catch (Exception e) {
            return 0d;
        } finally {
            field = null;
        }

        return 0d;
    }

    /**
     * transfer a int value to a double.
     *
     * @return a double value
     */
    public static double get(int field) {
        double result = field;
        field = 0;
        return result;
    }

    /**
     * transfer a long value to a double.
     *
     * @return a double value
     */
    public static double get(long field) {
        double result = field;
        field = 0L;
        return result;
    }

    /**
     * transfer a float value to a double.
     *
     * @return a double value
     */
    public static double get(float field) {
        // Widening keeps the float's exact binary value, so 0.1f returns 0.10000000149011612. Use
        // set(float) for the decimal form.
        double result = field;
        field = 0f;
        return result;
    }

    /**
     * transfer a double value to a double.
     *
     * @return a double value
     */
    public static double get(double field) {
        double result = field;
        field = 0.0;
        return result;
    }

    /**
     * transfer a String value to a double.
     *
     * @return a double value
     */
    public static double get(String field) {
        try {
            if (field == null) {
                return 0d;
            }
            if (field.equalsIgnoreCase("")) {
                return 0d;
            }
            // Parsing here uses RegExp.getDouble, not Double.parseDouble as in set(String). Null
            // and "" return 0 before it is called, and anything it throws, Errors included, also
            // gives 0.
            double result = RegExp.getDouble(field);
            field = null;
            return result;
        } catch (NoSuchElementException e) {
            return 0d;
        } catch (Exception e) {
            return 0d;
        }catch (Throwable e) {
            return 0d;
        } finally {
            field = null;
        }
    }

    /**
     * transfer a String or other value to a double.
     *
     * @return a double value
     */
    public static double get(Object field) {
        try {
            String fieldValue;
            if (field == null)
                return 0d;

            fieldValue = field.toString();
            // Parsing is handed to get(String), which catches everything it throws. The catches
            // below only see exceptions from toString().
            return Dbl.get(fieldValue);
        } catch (NoSuchElementException e) {
            return 0d;
        } catch (Exception e) {
            Log.fatal(e);
            return 0d;
        }finally {
            field = null;
        }
    }

    /**
     * add up float values to a double.
     *
     * @return a double value
     */
    public static double add(float... fields) {
        double dValue = 0;
        try {
            // A null array makes fields.length throw NullPointerException. It is logged and 0 is
            // returned, the same as for an empty array.
            for (int i = 0; i < fields.length; i++) {
                // Each element goes through get(float), so the sum uses widened values, not the
                // decimal form set(float) gives.
                dValue += Dbl.get(fields[i]);
            }
            double result = dValue;
            dValue = 0d;
            return result;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * add up int values to a double.
     *
     * @return a double value
     */
    public static double add(int... fields) {
        double dValue = 0;
        try {
            for (int i = 0; i < fields.length; i++) {
                // The sum is kept in a double, so it cannot wrap like int addition:
                // Integer.MAX_VALUE + 1 gives 2147483648.0.
                dValue += Dbl.get(fields[i]);
            }
            double result = dValue;
            dValue = 0d;
            return result;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * add up double values to a double.
     *
     * @return a double value
     */
    public static double add(double... fields) {
        double dValue = 0;
        try {
            for (int i = 0; i < fields.length; i++) {
                dValue += Dbl.get(fields[i]);
            }
            double result = dValue;
            dValue = 0d;
            return result;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * add up long values to a double.
     *
     * @return a double value
     */
    public static double add(long... fields) {
        double dValue = 0;
        try {
            for (int i = 0; i < fields.length; i++) {
                // Each long becomes a double before it is added, so values beyond 2^53 are rounded
                // first and the sum may differ from the exact long total.
                dValue += Dbl.get(fields[i]);
            }
            double result = dValue;
            dValue = 0d;
            return result;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * add up Double values to a double.
     *
     * @return a double value
     */
    public static double add(Double... fields) {
        double dValue = 0;
        try {
            for (int i = 0; i < fields.length; i++) {
                dValue += Dbl.get(fields[i]);
            }
            double result = dValue;
            dValue = 0d;
            return result;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * add up Float values to a double.
     *
     * @return a double value
     */
    public static double add(Float... fields) {
        double dValue = 0;
        try {
            for (int i = 0; i < fields.length; i++) {
                dValue += Dbl.get(fields[i]);
            }
            double result = dValue;
            dValue = 0d;
            return result;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * add up Integer values to a double.
     *
     * @return a double value
     */
    public static double add(Integer... fields) {
        double dValue = 0;
        try {
            for (int i = 0; i < fields.length; i++) {
                // Null elements add 0 and do not stop the loop.
                dValue += Dbl.get(fields[i]);
            }
            double result = dValue;
            dValue = 0d;
            return result;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * add up Long values to a double.
     *
     * @return a double value
     */
    public static double add(Long... fields) {
        double dValue = 0;
        try {
            for (int i = 0; i < fields.length; i++) {
                dValue += Dbl.get(fields[i]);
            }
            double result = dValue;
            dValue = 0d;
            return result;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * add up String values to a double.
     *
     * @return a double value
     */
    public static double add(String... fields) {
        double dValue = 0;
        try {
            for (int i = 0; i < fields.length; i++) {
                // Each string goes through get(String), so null, empty or unparsable entries add 0
                // and never end the sum early.
                dValue += Dbl.get(fields[i]);
            }
            double result = dValue;
            dValue = 0d;
            return result;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * add up BigDecimal values to a double.
     *
     * @return a double value
     */
    public static double add(BigDecimal... fields) {
        double dValue = 0;
        try {
            for (int i = 0; i < fields.length; i++) {
                dValue += Dbl.get(fields[i]);
            }
            double result = dValue;
            dValue = 0d;
            return result;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * add up BigInteger values to a double.
     *
     * @return a double value
     */
    public static double add(BigInteger... fields) {
        double dValue = 0;
        try {
            for (int i = 0; i < fields.length; i++) {
                dValue += Dbl.get(fields[i]);
            }
            double result = dValue;
            dValue = 0d;
            return result;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * add up String or other values to a double.
     *
     * @return a double value
     */
    public static double add(Object... fields) {
        double dValue = 0;
        try {
            for (int i = 0; i < fields.length; i++) {
                // Each element goes through get(Object), so it is parsed from its toString() text,
                // not from its runtime numeric type.
                dValue += Dbl.get(fields[i]);
            }
            double result = dValue;
            dValue = 0d;
            return result;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * average of Double values as a double.
     *
     * @return a double value
     */
    public static double avg(Double... fields) {
        double dValue = 0;
        try {
            dValue = Dbl.add(fields);
            // An empty array sums to 0, and 0.0 / 0 is NaN without an exception, so NaN is
            // returned, not 0. Null elements add 0 but still count in the divisor, so avg(2.0,
            // null) is 1.0.
            return dValue / fields.length;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }
        finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * average of Float values as a double.
     *
     * @return a double value
     */
    public static double avg(Float... fields) {
        double dValue = 0;
        try {
            dValue = Dbl.add(fields);
            // Each Float is widened exactly before summing, so avg(0.1f) is 0.10000000149011612,
            // not 0.1.
            return dValue / fields.length;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }
        finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * average of Integer values as a double.
     *
     * @return a double value
     */
    public static double avg(Integer... fields) {
        double dValue = 0;
        try {
            dValue = Dbl.add(fields);
            return dValue / fields.length;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }
        finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * average of Long values as a double.
     *
     * @return a double value
     */
    public static double avg(Long... fields) {
        double dValue = 0;
        try {
            dValue = Dbl.add(fields);
            return dValue / fields.length;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }
        finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * average of String values as a double.
     *
     * @return a double value
     */
    public static double avg(String... fields) {
        double dValue = 0;
        try {
            dValue = Dbl.add(fields);
            return dValue / fields.length;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }
        finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * average of BigDecimal values as a double.
     *
     * @return a double value
     */
    public static double avg(BigDecimal... fields) {
        double dValue = 0;
        try {
            dValue = Dbl.add(fields);
            return dValue / fields.length;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }
        finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * average of BigInteger values as a double.
     *
     * @return a double value
     */
    public static double avg(BigInteger... fields) {
        double dValue = 0;
        try {
            dValue = Dbl.add(fields);
            return dValue / fields.length;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }
        finally {
            dValue = 0D;
            fields = null;
        }
    }

    /**
     * average of String or other values as a double.
     *
     * @return a double value
     */
    public static double avg(Object... fields) {
        double dValue = 0;
        try {
            // Null elements count as 0 and still count in the divisor. A null array makes
            // fields.length throw, so this logs and returns 0.
            dValue = Dbl.add(fields);
            return dValue / fields.length;
        } catch (Exception e) {
            Log.fatal(e);
            return 0D;
        }finally {
            dValue = 0D;
            fields = null;
        }
    }

    public void clear() {

    }

    @Override
    protected void finalize() {
        try {
            // super.finalize() runs before clear(). Any Throwable from either is logged, not
            // thrown.
            super.finalize();
            this.clear();
        } catch (Throwable e) {
            Log.fatal(e);
        }
    }
}
