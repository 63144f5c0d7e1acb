package fx.scheduler;

import fx.system.Log;

import java.util.Date;

import org.quartz.CronScheduleBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.TriggerBuilder;
import org.quartz.impl.JobDetailImpl;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.triggers.SimpleTriggerImpl;

/**
* This class use QUARTZ to scheduling a Job.
* 6-field cron expression.
*
* allowedValues <ul>
* <li>Seconds: 0-59</li>
* <li>Minutes: 0-59</li>
* <li>Hours: 0-23</li>
* <li>Day-of-Month: 1-31</li>
* <li>Month: 1-12 or JAN-DEC</li>
* <li>Day-of-Week: 1-7 or SUN-SAT</li>
* </ul>
*/
public class JobScheduler {
    /**
     * One instance drives one job. These settings feed execute(), and clear() resets them all.
     */
    private String EXPRESSION;
    private long TIMER;

    /**
     * Whichever of setExpression or setTimer ran last decides the trigger kind. A fresh instance
     * uses the timer.
     */
    private boolean CRON=false;
    private String JOB_NAME;
    private Class JOB_CLASS;

    private String groupScheduler;

    private JobDetail JOB;
    private org.quartz.Trigger TRIGGER;

    private SchedulerFactory SCHEDULER_FACTORY;
    private Scheduler SCHEDULER;
    /**
     * 6-field cron expression.
     *
     * allowedValues <ul>
     * <li>Seconds: 0-59</li>
     * <li>Minutes: 0-59</li>
     * <li>Hours: 0-23</li>
     * <li>Day-of-Month: 1-31</li>
     * <li>Month: 1-12 or JAN-DEC</li>
     * <li>Day-of-Week: 1-7 or SUN-SAT</li>
     * </ul>
     * 
     * @param expression the expression to set
     */
    public void setExpression(String expression) {
        this.EXPRESSION=expression;
        CRON=true;
    }
    
    /**
     * 
     * @return the expression
     */
    public String getExpression(){
        return EXPRESSION;
    }
    
    /**
     * Create a timer
     * @param timer
     */
    public void setTimer(long timer){
        this.TIMER=timer;
        CRON=false;
    }
    
    /**
     * @return the timer
     */
    public long getTimer(){
        return this.TIMER;
    }
    
    /**
     * 
     * @param jobName the jobName to set
     */
    public void setJobName(String jobName) {
        this.JOB_NAME=jobName;
    }
    
    /**
     * 
     * @return the jobName
     */
    public String getJobName(){
        return JOB_NAME;
    }

    /**
     * 
     * @param jobClass the jobClass to set
     */
    public void setJobClass(Class jobClass) {
        this.JOB_CLASS=jobClass;
    }
    
    /**
     * 
     * @return the jobClass
     */
    public Class getJobClass(){
        return JOB_CLASS;
    }
    
    /**
     * Set group of scheduler
     * @param group 
     */
    public void setGroupScheduler(String group){
        this.groupScheduler=group;
    }
    
    /**
     * 
     * @return String represent of group
     */
    public String getGroupScheduler(){
        // "DEFAULT" is stored on first read, so later calls return the same group.
        if(groupScheduler == null){
            groupScheduler="DEFAULT";
        }
        return groupScheduler;
    }
    
    /**
     * Start the scheduler
     */
    public boolean start(){
        boolean scheduler=false;
        try{
            this.SCHEDULER_FACTORY=new StdSchedulerFactory();
            this.SCHEDULER=SCHEDULER_FACTORY.getScheduler();
            this.SCHEDULER.start();
            scheduler=true;
        }catch(SchedulerException se){
            Log.fatal(se);scheduler=false;
        }catch(Exception e){
            Log.fatal(e);scheduler=false;
        }
        return scheduler;
    }
    
    /**
     * Stop the scheduler and clearing
     */
    public boolean stop(){
        boolean scheduler=false;
        try{
            // Returns true only when a scheduler existed and clear() nulled it. clear() does that
            // only after its clear and shutdown both succeed.
            scheduler=this.SCHEDULER!=null;
            this.clear();
            scheduler=scheduler && this.SCHEDULER==null;
        }catch(Exception e){scheduler=false;
            Log.fatal(e);
        }
        return scheduler;
    }
    
    /**
     * Ends the Scheduler's operation.
     * @return true if successly shutdown or false
     *
     */
    public boolean shutdown(){
        boolean scheduler=false;
        try{
            // With no scheduler yet, the NullPointerException is caught and false is returned.
            this.SCHEDULER.shutdown();
            scheduler=true;
        }catch(SchedulerException se){
            Log.fatal(se);scheduler=false;
        }catch(Exception e){
            Log.fatal(e);scheduler=false;
        }
        return scheduler;
    }
    
    /**
     * 
     * @param waitForJobsToComplete
     * @return true if successly shutdown or false
     */
    public boolean shutdown(boolean waitForJobsToComplete){
        boolean scheduler=false;
        try{
            this.SCHEDULER.shutdown(waitForJobsToComplete);
            scheduler=true;
        }catch(SchedulerException se){
            Log.fatal(se);scheduler=false;
        }catch(Exception e){
            Log.fatal(e);scheduler=false;
        }
        return scheduler;
    }
    
    /**
     * Suspend the scheduler's job firing.
     * @return true if successly suspend or false
     */
    public boolean standby(){
        boolean scheduler=false;
        try{
            // Standby only pauses firing; jobs and triggers are kept.
            this.SCHEDULER.standby();
            scheduler=true;
        }catch(SchedulerException se){
            Log.fatal(se);scheduler=false;
        }catch(Exception e){
            Log.fatal(e);scheduler=false;
        }
        return scheduler;
    }
    
    /**
     * Setup scheduler and task
     * @return boolean
     */
    public boolean execute(){
        boolean scheduler=false;
        try {
            // The scheduler is started on demand, so execute() works without an earlier start().
            if (this.SCHEDULER == null || !this.SCHEDULER.isStarted()) {
                if (!this.start()) return scheduler;
            }
            // define the job and tie it to the configured job class
            this.JOB = new JobDetailImpl(this.getJobName(),this.getGroupScheduler(), this.getJobClass());
             // The cron trigger takes the job's own name, while the timer trigger adds a
             // "_TRIGGER" suffix.
             if (CRON==true){
                // cron trigger when an expression is set, otherwise a repeating timer
                this.TRIGGER = TriggerBuilder.newTrigger().withIdentity(this.getJobName(), this.getGroupScheduler())
                    .withSchedule(CronScheduleBuilder.cronSchedule(this.getExpression())).build();
            }else if(CRON==false){
                // Starts now with no end time and repeats without limit (-1), every getTimer()
                // milliseconds.
                this.TRIGGER = new SimpleTriggerImpl(this.getJobName()+"_TRIGGER",this.getGroupScheduler(),new Date(),null,-1,this.getTimer());
            }
            // A job name already used in the group makes scheduleJob throw a SchedulerException,
            // which is logged and returned as false.
            this.SCHEDULER.scheduleJob(this.JOB, this.TRIGGER);
            scheduler=true;
        } catch (SchedulerException e) {
            Log.fatal(e);scheduler=false;
        }
        return scheduler;
    }
    
    /**
     * Cleared all job
     * 
     */
    public void clear(){
        try{
            // Settings are wiped before the scheduler calls, so they are lost even when no
            // scheduler exists and the calls below fail.
            JOB=null;
            JOB_CLASS=null;
            JOB_NAME=null; 
            SCHEDULER_FACTORY=null;
            TRIGGER=null;
            CRON=false;
            EXPRESSION=null;
            TIMER=0;
            // Jobs and triggers are removed before shutdown. The field is nulled only if both
            // succeed, which stop() relies on.
            this.SCHEDULER.clear();
            this.SCHEDULER.shutdown();
            this.SCHEDULER=null;
        }catch(SchedulerException se){
            Log.fatal(se);
        }catch(Exception e){
            Log.fatal(e);
        }
    }
    
    @Override
    protected void finalize(){
        // Only delegates; any throwable is logged.
        try{
            super.finalize();
        }catch(Throwable e){
            Log.fatal(e);
        }
    }
    
}
