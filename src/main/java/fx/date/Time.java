/*
 * Static helpers read the system clocks: microtime returns wall-clock milliseconds since the
 * epoch, nanotime returns the monotonic nanosecond counter, and processTime or getProcessTime turn
 * a start value taken from nanotime into elapsed time. Each clock read logs through Log.fatal and
 * returns 0 if it throws.
 */
package fx.date;

import fx.system.Log;

public class Time
{

    /**
     * Millisecond multiples for unit conversion; TimeAgo divides a millisecond difference by
     * MINUTES_IN_MILLISECONDS, so 150000 ms gives 2 minutes.
     */
    public static final long            SECOND_IN_MILLISECONDS                  = 1000;
    public static final long            MINUTES_IN_MILLISECONDS                 = 1000 * 60;
    public static final long            HOURS_IN_MILLISECONDS                   = 1000 * 60 * 60;
    public static final long            DAYS_IN_MILLISECONDS                    = 1000 * 60 * 60 * 24;

    public static long microtime()
    {
        try
        {
            return System.currentTimeMillis();
        }
        catch( Exception e)
        {
            Log.fatal(e);
            return 0;
        }
        finally
        {

        }
    }

    public static long nanotime()
    {
        try
        {
            return System.nanoTime();
        }
        catch( Exception e)
        {
            Log.fatal(e);
            return 0;
        }
        finally
        {

        }
    }
    /**
     * startTime must be a System.nanoTime reading, such as one from nanotime; the result is
     * elapsed nanoseconds, not milliseconds.
     */
    public static long processTime( long startTime)
    {
        try
        {
            return System.nanoTime() - startTime;
        }
        catch( Exception e)
        {
            Log.fatal(e);
            return 0;
        }
        finally
        {
            startTime                   = 0;
        }
    }

    /**
     * The returned object measures elapsed time when its methods are called, not at this moment.
     */
    public static TimeUnit getProcessTime( long startTime)
    {
        return new TimeUnit(startTime);
    }

    public void clear()
    {

    }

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
