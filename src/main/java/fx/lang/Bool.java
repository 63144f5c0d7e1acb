/*
 * Turns numbers, strings and arbitrary objects into a boolean by one fixed rule: a numeric value
 * equal to 1 is true, a string equal to "true" ignoring case is true, and null or anything else is
 * false. Each set overload has a get twin with the same body, and Object arguments are routed
 * through their toString text to the String overload. The try and catch around each body turn any
 * exception into false. An instance also holds a single boolean that toString prints and that
 * clear and finalize reset.
 */
package fx.lang;

import fx.system.Log;

import java.math.BigDecimal;
import java.math.BigInteger;

public class Bool {

    public static final boolean TRUE = true;
    public static final boolean FALSE = false;

    /**
     * The instance's only state; it starts false, toString prints it and clear resets it.
     */
    private boolean BOOLEAN;

    /**
     * Only exactly 1 gives true; 0, 2 and -1 all give false.
     */
    public static boolean set(int value) {
        try {
            if (value == 1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            value = 0;
        }
    }

    /**
     * Same rule for long: 1L is true and every other value, including very large ones, is false.
     */
    public static boolean set(long value) {
        try {

            if (value == 1) {
                return true;
            } else {
                return false;
            }

        } catch (Exception ex) {
            return false;
        } finally {
            value = 0l;
        }
    }

    /**
     * Exact floating-point comparison: 1.0f is true, while 0.9999999f and NaN are false.
     */
    public static boolean set(float value) {
        try {

            if (value == 1) {
                return true;
            } else {
                return false;
            }

        } catch (Exception ex) {
            return false;
        } finally {
            value = 0;
        }
    }

    public static boolean set(double value) {
        try {

            if (value == 1) {
                return true;
            } else {
                return false;
            }

        } catch (Exception ex) {
            return false;
        } finally {
            value = 0.0;
        }
    }

    /**
     * Null gives false; otherwise the value is unboxed and compared numerically with 1.
     */
    public static boolean set(Integer value) {
        try {

            if (value != null) {
                if (value == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        } catch (Exception ex) {
            return false;
        } finally {
            value = null;
        }
    }

    public static boolean set(Long value) {
        try {

            if (value != null) {
                if (value == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        } catch (Exception ex) {
            return false;
        } finally {
            value = null;
        }
    }

    /**
     * Compares only the low 64 bits through longValue, so 2^64 + 1 also gives true.
     */
    public static boolean set(BigInteger value) {
        try {

            if (value != null) {
                if (value.longValue() == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        } catch (Exception ex) {
            return false;
        } finally {
            value = null;
        }
    }

    public static boolean set(Float value) {
        try {

            if (value != null) {
                if (value == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        } catch (Exception ex) {
            return false;
        } finally {
            value = null;
        }
    }

    public static boolean set(Double value) {
        try {

            if (value != null) {
                if (value == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        } catch (Exception ex) {
            return false;
        } finally {
            value = null;
        }
    }

    /**
     * Converts to double before comparing, so 1.00 gives true, as does any value close enough to 1
     * to round to 1.0 as a double.
     */
    public static boolean set(BigDecimal value) {
        try {
            if (value != null) {
                if (value.doubleValue() == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        } catch (Exception ex) {
            return false;
        } finally {
            value = null;
        }
    }

    /**
     * Accepts "true" in any letter case; "1", "yes" and " true" with surrounding spaces give
     * false, as does null.
     */
    public static boolean set(String value) {
        try {

            if (value != null) {
                if (value.equalsIgnoreCase("true")) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        } catch (Exception ex) {
            return false;
        } finally {
            value = null;
        }
    }

    /**
     * Decides on the text form: Boolean.TRUE gives true, but an Integer 1 held in an Object
     * variable gives false, because overloads are chosen by the static type and "1" is not "true".
     */
    public static boolean set(Object value) {
        try {

            if (value != null) {
                return set(value.toString());
            }

            return false;
        } catch (Exception ex) {
            return false;
        } finally {
            value = null;
        }
    }

    /**
     * The get overloads repeat the set overloads case for case, so either name gives the same
     * result for the same argument.
     */
    public static boolean get(Integer value) {
        try {

            if (value != null) {
                if (value == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        } catch (Exception ex) {
            return false;
        } finally {
            value = null;
        }
    }

    public static boolean get(Long value) {
        try {

            if (value != null) {
                if (value == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        } catch (Exception ex) {
            return false;
        } finally {
            value = null;
        }
    }

    /**
     * As with the set overload, longValue keeps only the low 64 bits.
     */
    public static boolean get(BigInteger value) {
        try {

            if (value != null) {
                if (value.longValue() == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        } catch (Exception ex) {
            return false;
        } finally {
            value = null;
        }
    }

    public static boolean get(Float value) {
        try {

            if (value != null) {
                if (value == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        } catch (Exception ex) {
            return false;
        } finally {
            value = null;
        }
    }

    public static boolean get(Double value) {
        try {

            if (value != null) {
                if (value == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        } catch (Exception ex) {
            return false;
        } finally {
            value = null;
        }
    }

    /**
     * Same double rounding as the BigDecimal set overload, so 1.000 is true.
     */
    public static boolean get(BigDecimal value) {
        try {

            if (value != null) {
                if (value.doubleValue() == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        } catch (Exception ex) {
            return false;
        } finally {
            value = null;
        }
    }

    public static boolean get(int value) {
        try {

            if (value == 1) {
                return true;
            } else {
                return false;
            }

        } catch (Exception ex) {
            return false;
        } finally {
            value = 0;
        }
    }

    public static boolean get(long value) {
        try {

            if (value == 1) {
                return true;
            } else {
                return false;
            }

        } catch (Exception ex) {
            return false;
        } finally {
            value = 0l;
        }
    }

    public static boolean get(float value) {
        try {

            if (value == 1) {
                return true;
            } else {
                return false;
            }

        } catch (Exception ex) {
            return false;
        } finally {
            value = 0;
        }
    }

    /**
     * Exact comparison, so 1.0 is true and a computed 0.9999999999999999 is false.
     */
    public static boolean get(double value) {
        try {

            if (value == 1) {
                return true;
            } else {
                return false;
            }

        } catch (Exception ex) {
            return false;
        } finally {
            value = 0.0;
        }
    }

    /**
     * Same rule as set(String): only a case-insensitive "true" is true.
     */
    public static boolean get(String value) {
        try {

            if (value != null) {
                if (value.equalsIgnoreCase("true")) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        } catch (Exception ex) {
            return false;
        } finally {
            value = null;
        }
    }

    /**
     * Resolves to get(String) on the text form, so the argument's static type decides whether
     * numeric or text rules apply.
     */
    public static boolean get(Object value) {
        try {

            if (value != null) {
                return get(value.toString());
            }

            return false;
        } catch (Exception ex) {
            return false;
        } finally {
            value = null;
        }
    }

    /**
     * Prints the instance field through Str.get, not any value passed to the static methods.
     */
    @Override
    public String toString() {
        return Str.get(BOOLEAN);
    }

    public void clear() {
        try {
            BOOLEAN = false;
        } catch (Throwable e) {
        }
    }

    /**
     * The garbage collector may call this before reclaiming the object; it resets the field and
     * reports anything thrown through Log.fatal.
     */
    @Override
    protected void finalize() {
        try {
            super.finalize();
            clear();
        } catch (Throwable ex) {
            Log.fatal(ex);
        }
    }

}
