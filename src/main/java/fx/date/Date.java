/*
 * Extends java.util.Date and also holds static helpers that format the current time or a given
 * instant with a SimpleDateFormat pattern, parse and convert text between patterns, and shift
 * dates by whole days through Calendar. The helpers log failures through Log and return an empty
 * string or null instead of throwing. Each call builds its own SimpleDateFormat or Calendar, so no
 * formatter state is shared between calls. Instances also keep a separate java.util.Date reference
 * in DATE, which clear drops.
 */
package fx.date;

import fx.lang.Str;
import fx.system.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Date extends java.util.Date
{
    /**
     * Holds the Date given to the constructor, or a separate current-time Date from the
     * no-argument constructor; clear sets it to null.
     */
    private java.util.Date DATE = null;

    public Date()
    {
        super();
        DATE                            = new java.util.Date();
    }

    /**
     * A null value throws NullPointerException at getTime. The superclass copies only the
     * milliseconds, while DATE keeps the same object, so later changes to value reach DATE but not
     * this instance's time.
     */
    public Date( java.util.Date value)
    {
        super( value.getTime());
        DATE                            = value;
    }

    /**
     * Formats the current moment with the given pattern. A null pattern yields "". An invalid
     * pattern is logged as fatal and also yields "". For example "yyyy" gives the current year as
     * four digits.
     */
    public static String format( String value)
    {
        String                          date                                    = null;
        SimpleDateFormat                sdf                                     = null;
        try
        {
            if (value != null)
            {
                sdf                     = new SimpleDateFormat( value);
                date                    = sdf.format( new java.util.Date());
                sdf                     = null;
                return date;
            }
            else
            {
                return "";
            }
        }
        catch( Exception e)
        {
            Log.fatal( e);
        }
        finally
        {
            date                        = null;
            sdf                         = null;
        }
        return "";
    }

    /**
     * date is milliseconds since the epoch, and the pattern passes through Str.get before it
     * reaches SimpleDateFormat.
     */
    public static String format( long date, String format)
    {
        try
        {
            return new SimpleDateFormat( Str.get(format)).format(new java.util.Date( date));
        }
        catch( Exception e)
        {
            Log.fatal( e);
            return "";
        }
        finally
        {
            format                      = null;
            date                        = 0;
        }
    }

    public static String format(java.util.Date date, String format)
    {
        try
        {
            // A null date or pattern returns "" before Str.get is reached.
            if ((date == null) || (format == null)) return "";
            format                      = Str.get(format);
            return new SimpleDateFormat(format).format(date);
        }
        catch (Exception e)
        {
            Log.fatal(e);
            return "";
        }
        finally
        {
            date                        = null;
            format                      = null;
        }
    }

    public static String format( long date)
    {
        try
        {
            // Uses a fixed pattern, so 0 formats as "1970-01-01 00:00:00" when the default time
            // zone is UTC.
            return new SimpleDateFormat( Str.get( "yyyy-MM-dd HH:mm:ss")).format( new java.util.Date( date));
        }
        catch( Exception e)
        {
            Log.fatal( e);
            return "";
        }
        finally
        {
            date                        = 0;
        }
    }

    public static java.util.Date parse( String format, String date)
    {
        try
        {
            // Text that does not match the pattern, or a null argument, is logged and gives null
            // rather than an exception.
            return new SimpleDateFormat( format).parse(date);
        }
        catch( Exception e)
        {
            Log.fatal( e);
            return null;
        }
        finally
        {
            format                      = null;
            date                        = null;
        }
    }

    public static java.util.Date add( java.util.Date date, int n)
    {
        Calendar cal                    = null;
        try
        {
            cal                         = Calendar.getInstance();
            // Calendar.add with DATE rolls over month and year ends, so adding 1 to January 31
            // gives February 1. A null date fails here and returns null after an error-level log.
            cal.setTime( date);
            cal.add( Calendar.DATE, n);
            return cal.getTime();
        }
        catch( Exception e)
        {
            Log.error( e);
            return null;
        }
        finally
        {
            cal                         = null;
            date                        = null;
            n                           = 0;
        }
    }

    public static java.util.Date add( int n)
    {
        return add( new java.util.Date(), n);
    }

    /**
     * Subtracts by negating n, so min(d, 3) equals add(d, -3).
     */
    public static java.util.Date min( java.util.Date date, int n) { return add( date, -n); }

    public static java.util.Date min( int n) { return add( new java.util.Date(), -n); }

    public static String convert( String date, String sourceFormat, String resultFormat)
    {
        SimpleDateFormat sdf1, sdf2;
        java.util.Date d            = null;
        sdf1                        = null;
        sdf2                        = null;
        try
        {
            // Null or empty input returns null without parsing, and parse errors also return null.
            // For example, convert("31.01", "dd.MM", "MM/dd") gives "01/31".
            if( date == null)
            {
                return null;
            }
            else if( date.equalsIgnoreCase(""))
            {
                return null;
            }
            sdf1                    = new SimpleDateFormat( sourceFormat);
            sdf2                    = new SimpleDateFormat( resultFormat);
            d                       =  sdf1.parse( date);
            return sdf2.format( d);
        }
        catch( Exception e)
        {
            Log.fatal( e);
            return null;
        }
        finally
        {
            sdf1                          = null;
            sdf2                          = null;
        }
    }


    public static java.util.Date today() { return new java.util.Date(); }
    /**
     * These shift from the current moment and keep its time of day.
     */
    public static java.util.Date tomorrow() { return add( 1); }
    public static java.util.Date afterTomorrow() { return add( 2); }
    public static java.util.Date yesterday() { return min( 1); }
    public static java.util.Date beforeYesterday() { return min( 2); }

    @Override
    public String toString()
    {
        return super.toString();
    }

    /**
     * Only DATE is dropped; the inherited time value is unchanged.
     */
    public void clear()
    {
        try
        {
            DATE                            = null;
        }
        catch(Throwable e)
        {
            Log.fatal(e);
        }
    }

    /**
     * Runs the superclass finalizer first, then clear, and logs any Throwable instead of
     * propagating it.
     */
    @Override
    protected void finalize()
    {
        try
        {
            super.finalize();
            clear();
        }
        catch(Throwable e)
        {
            Log.fatal(e);
        }
    }
}
