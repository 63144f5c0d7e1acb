/*
 * Holds a System.nanoTime start reading and reports the time elapsed since it as fractional
 * seconds or milliseconds, measured afresh at each call; the static forms do the same for a raw
 * start value.
 */
package fx.date;

public class TimeUnit
{

    private long nanoTime;

    public TimeUnit(long nanoTime)
    {
        this.nanoTime                   = nanoTime;
    }

    public double toSeconds()
    {
        // Elapsed nanoseconds over 1e9 in double arithmetic, so 1,500,000,000 ns gives 1.5.
        return (System.nanoTime() - nanoTime) / (1000 * 1000 * 1000.0);
    }

    public double toMilliSeconds()
    {
        return (System.nanoTime() - nanoTime) / (1000 * 1000.0);
    }

    public static double toSeconds( long nanoTime)
    {
        return (System.nanoTime() - nanoTime) / (1000 * 1000 * 1000.0);
    }

    public static double toMilliSeconds( long nanoTime)
    {
        return (System.nanoTime() - nanoTime) / (1000 * 1000.0);
    }

}
