/*
 * Defines a Quartz job that prints a greeting with the current timestamp to standard output each
 * time a scheduler fires it.
 */
package fx.scheduler;

import fx.date.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class HelloJob implements  Job {
    // <editor-fold defaultstate="collapsed" desc="Hello Jobs">
    
    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        // Date.format here is the project's fx.date.Date helper, not java.util.Date.
        System.out.println("Hello Jobs... "+ Date.format("d-M-yyyy hh:mm:ss"));
    }
    // </editor-fold>
}
