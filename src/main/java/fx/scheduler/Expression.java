package fx.scheduler;

import fx.date.Time;
import fx.lang.Int;
import fx.lang.Lng;
import fx.system.Log;

/**
 * Holds one cron string. Of the static helpers, only everySeconds returns a cron string; the
 * others return an interval in milliseconds.
 */
public class Expression {
    private String EXPRESSION=null;

    public void setExpression(String expression) {
        this.EXPRESSION=expression;
    }

    public String getExpression(){
        return this.EXPRESSION;
    }

    public Expression(){
        this(null);
    }

    public Expression(String expression) {
        this.EXPRESSION=expression;
    }

    @Override
    public String toString(){
        // Returns null when no expression was set.
        return EXPRESSION;
    }

    /**
    * Cron expression that fires every n seconds.
    *
    * @param second number of interval scheduler
    * @return cron expression
    */
    public static String everySeconds(int second){
        String expression = null;
        try{
           // This is the six-field Quartz form: everySeconds(15) gives "0/15 * * * * ?", which
           // fires at seconds 0, 15, 30 and 45 of each minute.
           expression= "0/"+second+" * * * * ?";
        }catch(Exception e){
            Log.fatal(e);
            expression= "0/0 * * * * ?";
        }finally{
            second = 0;
        }
        return expression;
    }

    /**
    * Cron expression that fires every n seconds.
    *
    * @param second number of interval scheduler
    * @return cron expression
    */
    public static String everySeconds(Object second){
        String expression = null;
        try{
            // If the value cannot be converted, the error is logged and "0/0 * * * * ?" is
            // returned instead of throwing.
            expression= "0/"+Int.get(second)+" * * * * ?";
        }catch(Exception e){
            Log.fatal(e);
            expression= "0/0 * * * * ?";
        }finally{
            second = 0;
        }
        return expression;
    }

    /**
    * Interval of n minutes.
    *
    * @param minute number of interval scheduler
    * @return interval in milliseconds
    */
    public static long everyMinutes(int minute){
        // The product is computed as long because expression is a long. There is no range check,
        // so 0 gives 0 and a negative count gives a negative interval.
        long expression =Time.MINUTES_IN_MILLISECONDS;
        expression*=minute;
        minute=0;
        return expression;
    }

    /**
    * Interval of n minutes.
    *
    * @param minute number of interval scheduler
    * @return interval in milliseconds
    */
    public static long everyMinutes(Object minute){
        long expression = 0;
        try{
            // On a conversion failure the result stays 0, which reads as a zero interval.
            expression=Lng.get(minute)*Time.MINUTES_IN_MILLISECONDS;
        }catch(Exception e){
            Log.fatal(e);
        }finally{
            minute=null;
        }
        return expression;
    }

    /**
    * Interval of n days.
    *
    * @param day number of iteration scheduler
    * @return interval in milliseconds
    */
    public static long everyDays(int day){
        long expression =Time.DAYS_IN_MILLISECONDS;
        expression*=day;
        day=0;
        return expression;
    }

    /**
    * Interval of n days.
    *
    * @param day number of iteration scheduler
    * @return interval in milliseconds
    */
    public static long everyDays(Object day){
        long expression = 0;
        try{
            expression=Lng.get(day)*Time.DAYS_IN_MILLISECONDS;
        }catch(Exception e){
            Log.fatal(e);
        }finally{
            day=null;
        }
        return expression;
    }

    /**
    * Interval of n weeks.
    *
    * @param week number of interval scheduler
    * @return interval in milliseconds
    */
    public static long everyWeeks(int week){
        long expression =Time.DAYS_IN_MILLISECONDS*7;
        expression*=week;
        week=0;
        return expression;
    }

    /**
    * Interval of n weeks.
    *
    * @param week number of interval scheduler
    * @return interval in milliseconds
    */
    public static long everyWeeks(Object week){
        long expression=0;
        try{
            expression=Lng.get(week)*Time.DAYS_IN_MILLISECONDS*7;
        }catch(Exception e){
            Log.fatal(e);
        }finally{
            week=null;
        }
        return expression;
    }

    /**
    * Interval of n months of 30 days.
    *
    * @param month number of interval scheduler
    * @return interval in milliseconds
    */
    public static long everyMonths(int month){
        // A month is a flat 30 days, so everyMonths(2) is 60 × DAYS_IN_MILLISECONDS.
        long expression =Time.DAYS_IN_MILLISECONDS*30;
        expression*=month;
        month=0;
        return expression;
    }

    /**
    * Interval of n months of 30 days.
    *
    * @param month number of interval scheduler
    * @return interval in milliseconds
    */
    public static long everyMonths(Object month){
        long expression=0;
        try{
            expression=Lng.get(month)*Time.DAYS_IN_MILLISECONDS*30;
        }catch(Exception e){
            Log.fatal(e);
        }finally{
            month=null;
        }
        return expression;
    }

    /**
    * Interval of n years of 360 days.
    *
    * @param year number of interval scheduler
    * @return interval in milliseconds
    */
    public static long everyYears(int year){
        // A year is 12 × 30 = 360 days, not a calendar year.
        long expression =Time.DAYS_IN_MILLISECONDS*30*12;
        expression*=year;
        year=0;
        return expression;
    }

    /**
    * Interval of n years of 360 days.
    *
    * @param year number of interval scheduler
    * @return interval in milliseconds
    */
    public static long everyYears(Object year){
        long expression=0;
        try{
            expression=Lng.get(year)*Time.DAYS_IN_MILLISECONDS*30*12;
        }catch(Exception e){
            Log.fatal(e);
        }finally{
            year=null;
        }
        return expression;
    }

    @Override
    protected void finalize(){
        try{
            super.finalize();
        }catch(Throwable e){
            Log.fatal(e);
        }
    }

}
