/*
 * Turns the span between two java.util.Date values into English text such as "3 days ago" by
 * building a Joda-Time Interval and reading a Period from it. Each unit has a getValue method
 * returning the whole count (or -1 on failure) and a string wrapper that formats it. A null end
 * date means now. The start and end fields are only held for callers through the accessors and
 * constructor; no calculation method reads them, and clear or finalization resets them to null.
 */
package fx.date;

import fx.system.Log;

import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class TimeAgo
{
    /**
     * Null until set through the constructor or setter, and reset to null by clear.
     */
    private java.util.Date START_DATE         = null;
    private java.util.Date END_DATE           = null;

    public void setStartDate(java.util.Date startDate)
    {
        START_DATE                      = startDate;
    }
    public java.util.Date getStartDate()
    {
        return START_DATE;
    }

    public void setEndDate(java.util.Date endDate)
    {
        END_DATE                        = endDate;
    }
    public java.util.Date getEndDate()
    {
        return END_DATE;
    }

    public TimeAgo()
    {
    }


    public TimeAgo(java.util.Date startDate, java.util.Date endDate)
    {
        START_DATE                      = startDate;
        END_DATE                        = endDate;
    }

    /**
     * With full set, every field of the standard period is listed, e.g. a 10-day span gives "0
     * years, 0 months, 1 weeks, 3 days, 0 hours, 0 minutes, 0 seconds"; otherwise only the largest
     * non-zero field is reported, so the same span gives "1 weeks ago". Milliseconds are never
     * shown, so a span under one second yields the empty string. A null start, or a stop before
     * the start, makes Joda-Time throw, which is logged and turned into "".
     */
    public String getTimeAgo(java.util.Date dateStart, java.util.Date dateStop, boolean full)
    {

        Interval interval               = null;
        Period period                   = null;

        // A null stop means the span runs up to the current moment.
        if (dateStop == null)
            dateStop                    = new java.util.Date();

        long years                      = 0;
        long months                     = 0;
        long weeks                      = 0;
        long days                       = 0;
        long hours                      = 0;
        long minutes                    = 0;
        long seconds                    = 0;
        String timeAgo                  = "";

        try
        {
            // Interval rejects an end earlier than its start with IllegalArgumentException, so
            // reversed dates fall into the catch below.
            interval                    = new Interval(dateStart.getTime(), dateStop.getTime());
            // The default period type spreads the span over years, months, weeks, days, hours,
            // minutes, seconds and millis, so each field holds only what the larger fields leave
            // over.
            period                      = interval.toPeriod();
            years                       = period.getYears();
            months                      = period.getMonths();
            weeks                       = period.getWeeks();
            days                        = period.getDays();
            hours                       = period.getHours();
            minutes                     = period.getMinutes();
            seconds                     = period.getSeconds();

            if( full)
            {
                timeAgo = period.getYears() + " years, " +
                        period.getMonths() + " months, " +
                        period.getWeeks() + " weeks, " +
                        period.getDays() + " days, " +
                        period.getHours() + " hours, " +
                        period.getMinutes() + " minutes, " +
                        period.getSeconds() + " seconds";
            }
            else
            {
                // The chain runs largest unit first and stops at the first non-zero one; units are
                // not singularised, so one year prints as "1 years ago".
                if (years > 0)
                {
                    timeAgo = years + " years ago";
                }
                else if (months > 0)
                {
                    timeAgo = months + " months ago";
                }
                else if (weeks > 0)
                {
                    timeAgo = weeks + " weeks ago";
                }
                else if (days > 0)
                {
                    timeAgo = days + " days ago";
                }
                else if (hours > 0)
                {
                    timeAgo = hours + " hours ago";
                }
                else if (minutes > 0)
                {
                    timeAgo = minutes + " minutes ago";
                }
                else if (seconds > 0)
                {
                    timeAgo = seconds + " seconds ago";
                }
            }


            return timeAgo;
        }
        catch(Exception e)
        {
            Log.fatal(e);
            return "";
        }
        finally
        {
            // Resetting locals here cannot change the value already chosen by the return
            // statements above.
            dateStart                   = null;
            dateStop                    = null;
            interval                    = null;
            period                      = null;
            timeAgo                     = null;
            years                       = 0;
            months                      = 0;
            weeks                       = 0;
            days                        = 0;
            hours                       = 0;
            minutes                     = 0;
            seconds                     = 0;
        }
    }

    /**
     * Short form of the three-argument method with full set to false.
     */
    public String getTimeAgo(java.util.Date startDate, java.util.Date endDate)
    {
        if( endDate == null) endDate = new java.util.Date();
        return getTimeAgo( startDate, endDate, false);
    }

    /**
     * With a years-only period type the whole span is expressed in complete years and the rest is
     * dropped, so 23 months gives 1. Returns -1 when the start is null or lies after the end,
     * which the string wrappers treat as failure.
     */
    public int getValueYearsAgo( java.util.Date startDate, java.util.Date endDate)
    {
        Interval interval;
        Period period;
        try
        {
                    if( endDate == null) endDate = new java.util.Date();
            interval                    = new Interval(startDate.getTime(), endDate.getTime());
            period                      = interval.toPeriod(PeriodType.years());
            return period.getYears();
        }
        catch(Exception e)
        {
            Log.fatal(e);
            interval                    = null;
            period                      = null;
            return -1;
        }
        finally
        {
            startDate                       = null;
            endDate                         = null;
            interval                        = null;
            period                          = null;
        }
    }

    /**
     * Any negative count, that is the -1 failure value, becomes the empty string; otherwise the
     * count gets a suffix, so a span under a year reads "0 years ago".
     */
    public String getYearsAgo( java.util.Date startDate, java.util.Date endDate)
    {
        try
        {
            if( endDate == null) endDate = new java.util.Date();
            long ago                    = getValueYearsAgo( startDate, endDate);
            return ago < 0 ? "" : ago + " years ago";
        }
        catch(Exception e)
        {
            return "";
        }
        finally
        {
            startDate                       = null;
            endDate                         = null;
        }
    }

    /**
     * Same scheme as the year count, but the span is expressed only in whole months, so 1 year and
     * 2 months gives 14.
     */
    public int getValueMonthsAgo( java.util.Date startDate, java.util.Date endDate)
    {
        Interval interval;
        Period period;
        try
        {
            if( endDate == null) endDate = new java.util.Date();
            interval                    = new Interval(startDate.getTime(), endDate.getTime());
            period                      = interval.toPeriod(PeriodType.months());
            return period.getMonths();
        }
        catch(Exception e)
        {
            Log.fatal(e);
            interval                    = null;
            period                      = null;
            return -1;
        }
        finally
        {
            startDate                       = null;
            endDate                         = null;
            interval                        = null;
            period                          = null;
        }
    }

    /**
     * Negative counts become ""; zero still prints as "0 months ago".
     */
    public String getMonthsAgo( java.util.Date startDate, java.util.Date endDate)
    {
        try
        {
            if( endDate == null) endDate = new java.util.Date();
            long ago                    = getValueMonthsAgo( startDate, endDate);
            return ago < 0 ? "" : ago + " months ago";
        }
        catch(Exception e)
        {
            return "";
        }
        finally
        {
            startDate                       = null;
            endDate                         = null;
        }
    }

    /**
     * Whole weeks across the span; 20 days gives 2, with the 6 leftover days discarded.
     */
    public int getValueWeeksAgo( java.util.Date startDate, java.util.Date endDate)
    {
        Interval interval;
        Period period;
        try
        {
            if( endDate == null) endDate = new java.util.Date();
            interval                    = new Interval(startDate.getTime(), endDate.getTime());
            period                      = interval.toPeriod(PeriodType.weeks());
            return period.getWeeks();
        }
        catch( Exception e)
        {
            Log.fatal(e);
            interval                    = null;
            period                      = null;
            return -1;
        }
        finally
        {
            startDate                       = null;
            endDate                         = null;
            interval                        = null;
            period                          = null;
        }
    }

    /**
     * Negative counts become ""; otherwise the whole-week count gets the suffix.
     */
    public String getWeeksAgo( java.util.Date startDate, java.util.Date endDate)
    {
        try
        {
            if( endDate == null) endDate = new java.util.Date();
            long ago                    = getValueWeeksAgo( startDate, endDate);
            return ago < 0 ? "" : ago + " weeks ago";
        }
        catch(Exception e)
        {
            return "";
        }
        finally
        {
            startDate                       = null;
            endDate                         = null;
        }
    }

    /**
     * Whole days across the span, counted from the exact start instant rather than from calendar
     * dates.
     */
    public int getValueDaysAgo( java.util.Date startDate, java.util.Date endDate)
    {
        Interval interval;
        Period period;
        try
        {
            if( endDate == null) endDate = new java.util.Date();
            interval                    = new Interval(startDate.getTime(), endDate.getTime());
            period                      = interval.toPeriod(PeriodType.days());
            return period.getDays();
        }
        catch( Exception e)
        {
            Log.fatal(e);
            interval                    = null;
            period                      = null;
            return -1;
        }
        finally
        {
            startDate                       = null;
            endDate                         = null;
            interval                        = null;
            period                          = null;
        }
    }

    /**
     * Maps the whole-day count to text: above 1 gives "N days ago", 1 gives "Yesterday", 0 gives
     * "Today", and -1 leaves the initial empty string. Because only full elapsed days count, a
     * start 30 hours back gives "Yesterday", while one 20 hours back that falls on the previous
     * calendar date still gives "Today".
     */
    public String getDaysAgo( java.util.Date startDate, java.util.Date endDate)
    {
        int days                        = -1;
        String daysAgo                  = "";
        try
        {
            if( endDate == null) endDate = new java.util.Date();
            days                        = getValueDaysAgo( startDate, endDate);

            if( days > 1) daysAgo = days + " days ago";
            else if (days == 1) daysAgo = "Yesterday";
            else if (days == 0) daysAgo = "Today";

            return daysAgo;
        }
        catch(Exception e)
        {
            return "";
        }
        finally
        {
            startDate                       = null;
            endDate                         = null;
            days                            = 0;
            daysAgo                         = null;
        }
    }

    /**
     * Whole hours across the span, so 1 day and 3 hours gives 27.
     */
    public int getValueHoursAgo( java.util.Date startDate, java.util.Date endDate)
    {
        Interval interval;
        Period period;
        try
        {
            if( endDate == null) endDate = new java.util.Date();
            interval                    = new Interval( startDate.getTime(), endDate.getTime());
            period                      = interval.toPeriod(PeriodType.hours());
            return period.getHours();
        }
        catch( Exception e)
        {
            Log.fatal(e);
            interval                    = null;
            period                      = null;
            return -1;
        }
        finally
        {
            startDate                       = null;
            endDate                         = null;
            interval                        = null;
            period                          = null;
        }
    }

    /**
     * Negative counts become ""; otherwise the whole-hour count gets the suffix.
     */
    public String getHoursAgo(java.util.Date startDate, java.util.Date endDate)
    {
        try
        {
            if( endDate == null) endDate = new java.util.Date();
            long ago                    = getValueHoursAgo( startDate, endDate);
            return ago < 0 ? "" : ago + " hours ago";
        }
        catch(Exception e)
        {
            return "";
        }
        finally
        {
            startDate                       = null;
            endDate                         = null;
        }
    }


    /**
     * Unlike the other counts this one skips Joda-Time and divides the raw millisecond difference
     * by MINUTES_IN_MILLISECONDS with truncating long division, so reversed dates do not throw: an
     * end 90 seconds before the start gives -1, and one 30 seconds before gives 0. Only a null
     * argument reaches the catch and its -1.
     */
    public long getValueMinutesAgo(java.util.Date startDate, java.util.Date endDate)
    {
        try
        {
            if( endDate == null) endDate = new java.util.Date();
            return (endDate.getTime() - startDate.getTime()) / Time.MINUTES_IN_MILLISECONDS;
        }
        catch(Exception e)
        {
            Log.fatal(e);
            return -1;
        }
        finally
        {
            startDate                   = null;
            endDate                     = null;
                }
    }

    /**
     * Negative counts become "", so a start less than a minute after the end still reads "0
     * minutes ago" because the division truncates to 0.
     */
    public String getMinutesAgo(java.util.Date startDate, java.util.Date endDate)
    {
        try
        {
                    if( endDate == null) endDate = new java.util.Date();
            long ago                    = getValueMinutesAgo( startDate, endDate);
            return ago < 0 ? "" : ago + " minutes ago";
        }
        catch( Exception e)
        {
            return "";
        }
        finally
        {
            startDate                       = null;
            endDate                         = null;
                }
    }

    /**
     * Whole seconds across the span as an int; leftover milliseconds are truncated, so 2.9 seconds
     * gives 2.
     */
    public int getValueSecondsAgo(java.util.Date startDate, java.util.Date endDate)
    {
        Interval interval;
        Period period;
        try
        {
                    if( endDate == null) endDate = new java.util.Date();
            interval                    = new Interval( startDate.getTime(), endDate.getTime());
            period                      = interval.toPeriod(PeriodType.seconds());
            return period.getSeconds();
        }
        catch( Exception e)
        {
            Log.fatal(e);
            interval                    = null;
            period                      = null;
            return -1;
        }
        finally
        {
            startDate                       = null;
            endDate                         = null;
            interval                        = null;
            period                          = null;
                }
    }

    /**
     * Formats the whole-second count, giving "" when the count is the -1 failure value.
     */
    public String getSecondsAgo(java.util.Date startDate, java.util.Date endDate)
    {
        try
        {
                    if( endDate == null) endDate = new java.util.Date();
            long ago                    = getValueSecondsAgo( startDate, endDate);
            return ago < 0 ? "" : ago + " seconds ago";
        }
        catch(Exception e)
        {
            return "";
        }
        finally
        {
            startDate                       = null;
            endDate                         = null;

        }
    }


    /**
     * Drops the stored start and end dates, leaving the object as if built by the no-argument
     * constructor.
     */
    public void clear()
    {
        try
        {
            START_DATE                      = null;
            END_DATE                        = null;
        }
        catch( Throwable e)
        {
            Log.fatal( e);
        }
        finally
        {

        }
    }

    /**
     * Runs the superclass finalizer and then clear when the object is collected; anything thrown
     * is logged rather than propagated.
     */
    @Override
    protected void finalize()
    {
        try
        {
            super.finalize();
            clear();
        }
        catch( Throwable e)
        {
            Log.fatal( e);
        }
        finally
        {

        }
    }
}
