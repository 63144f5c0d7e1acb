/*
 * Tests the date helpers, elapsed-time and "time ago" text, scheduler intervals and jobs, the Log
 * levels, facts about the machine and system, Shell.exec and App.getPath. printed replaces
 * System.out with a buffer while a block runs, so each output check sees only that block's output;
 * the original stream is restored even if the block throws. CountingJob counts fires in a static
 * counter, which the scheduler test resets before starting. schedulerThreadsLeft polls the live
 * threads to confirm that a shut-down scheduler ended its worker threads. Several tests depend on
 * the wall clock and on sleeps.
 */
package fx.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fx.date.Date;
import fx.date.Time;
import fx.date.TimeAgo;
import fx.date.TimeUnit;
import fx.peripheral.processor.Processor;
import fx.scheduler.Expression;
import fx.scheduler.HelloJob;
import fx.scheduler.JobScheduler;
import fx.scheduler.Timer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.quartz.Job;
import org.quartz.JobExecutionContext;

/** The jobs of fx.date, fx.scheduler, fx.system, Processor and fx.apps.App. */
public class DatesSystemTest {

	/**
	 * One day in milliseconds, 86,400,000; the 24L keeps the arithmetic in long.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** What a piece of code prints on System.out. */
	private static String printed(Runnable code) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush is on, so every println reaches the buffer before it is read.
		System.setOut(new PrintStream(buffer, true));
		try {
			code.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	public static class CountingJob implements Job {
		/**
		 * The count is static because Quartz creates a new job instance for each fire.
		 */
		static final AtomicInteger FIRED = new AtomicInteger();

		@Override
		public void execute(JobExecutionContext context) {
			FIRED.incrementAndGet();
		}
	}

	private static boolean schedulerThreadsLeft() throws InterruptedException {
		// The check polls up to 50 times, 100 ms apart (about 5 seconds), and returns false as
		// soon as no live thread is named after Quartz's default scheduler.
		for (int i = 0; i < 50; i++) {
			boolean left = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				left |= thread.isAlive() && thread.getName().startsWith("DefaultQuartzScheduler");
			}
			if (!left) {
				return false;
			}
			Thread.sleep(100);
		}
		return true;
	}

	// --- jobs ---

	@Test
	public void dateFormatParseConvert() {
		java.util.Date day = Date.parse("yyyy-MM-dd HH:mm", "2024-03-15 10:30");
		assertEquals("15/03/2024", Date.format(day, "dd/MM/yyyy"));
		assertEquals("2024-03-15 10:30", Date.format(day.getTime(), "yyyy-MM-dd HH:mm"));
		assertEquals("15-03-2024", Date.convert("2024-03-15", "yyyy-MM-dd", "dd-MM-yyyy"));
		// An empty input gives null from convert, and a null date gives "" from format.
		assertNull(Date.convert("", "yyyy-MM-dd", "dd-MM-yyyy"));
		assertEquals("", Date.format((java.util.Date) null, "yyyy"));
		assertEquals(Date.format(new java.util.Date(), "yyyy"), Date.format("yyyy"));
	}

	@Test
	public void dateDayArithmetic() {
		java.util.Date day = Date.parse("yyyy-MM-dd", "2024-02-28");
		// 2024 is a leap year, so adding 2 days to 2024-02-28 passes through the 29th and lands on
		// 03-01.
		assertEquals("2024-03-01", Date.format(Date.add(day, 2), "yyyy-MM-dd"));
		assertEquals("2024-02-26", Date.format(Date.min(day, 2), "yyyy-MM-dd"));
		String today = Date.format(Date.today(), "yyyy-MM-dd");
		assertEquals(Date.format(Date.add(Date.today(), 1), "yyyy-MM-dd"), Date.format(Date.tomorrow(), "yyyy-MM-dd"));
		assertEquals(today, Date.format(Date.add(Date.yesterday(), 1), "yyyy-MM-dd"));
		assertEquals(today, Date.format(Date.min(Date.afterTomorrow(), 2), "yyyy-MM-dd"));
		assertEquals(today, Date.format(Date.add(Date.beforeYesterday(), 2), "yyyy-MM-dd"));
	}

	@Test
	public void dateWrapsAJavaDate() {
		// 86,400,000 ms is exactly one day after the epoch.
		java.util.Date value = new java.util.Date(86400000L);
		Date date = new Date(value);
		assertEquals(value.toString(), date.toString());
		assertEquals(86400000L, date.getTime());
		assertTrue(date.before(new java.util.Date()));
	}

	@Test
	public void elapsedTime() throws Exception {
		long start = Time.nanotime();
		Thread.sleep(20);
		// processTime returns nanoseconds, so a 20 ms sleep is at least 20,000,000.
		assertTrue(Time.processTime(start) >= 20_000_000L);
		TimeUnit elapsed = Time.getProcessTime(start);
		assertTrue(elapsed.toMilliSeconds() >= 20);
		assertTrue(TimeUnit.toSeconds(start) >= 0.02);
		assertEquals(60_000L, Time.MINUTES_IN_MILLISECONDS);
	}

	@Test
	public void timeAgoTexts() {
		TimeAgo ago = new TimeAgo();
		// Placing end at day 400 keeps every start date in these checks at or after the epoch.
		java.util.Date end = new java.util.Date(400L * DAY);
		java.util.Date start = new java.util.Date(end.getTime() - 3 * 60 * 60 * 1000L);
		assertEquals("3 hours ago", ago.getTimeAgo(start, end));
		assertEquals("0 years, 0 months, 0 weeks, 0 days, 3 hours, 0 minutes, 0 seconds", ago.getTimeAgo(start, end, true));
		assertEquals("3 hours ago", ago.getHoursAgo(start, end));
		// Three hours are 180 minutes.
		assertEquals(180, ago.getValueMinutesAgo(start, end));
		assertEquals("Today", ago.getDaysAgo(start, end));
		assertEquals("Yesterday", ago.getDaysAgo(new java.util.Date(end.getTime() - DAY), end));
		assertEquals("1 years ago", ago.getYearsAgo(new java.util.Date(0), end));
		// 65 days are 2 months, and 15 days are 2 weeks in the assertion below.
		assertEquals("2 months ago", ago.getMonthsAgo(new java.util.Date(end.getTime() - 65 * DAY), end));
		assertEquals("2 weeks ago", ago.getWeeksAgo(new java.util.Date(end.getTime() - 15 * DAY), end));
		assertEquals("5 seconds ago", ago.getSecondsAgo(new java.util.Date(end.getTime() - 5000), end));
		assertEquals("5 minutes ago", ago.getMinutesAgo(new java.util.Date(end.getTime() - 300000), end));
		// A null start gives -1 for values and "" for text; an end before the start also gives "".
		assertEquals(-1, ago.getValueDaysAgo(null, end));
		assertEquals("", ago.getTimeAgo(null, end));
		assertEquals("", ago.getTimeAgo(end, start));
	}

	@Test
	public void timerAndExpressionIntervals() {
		assertEquals(5000L, Timer.everySeconds(5));
		assertEquals(120000L, Timer.everyMinutes(2));
		assertEquals(DAY, Timer.everyDays(1));
		// Expression builds a Quartz cron string whose seconds field fires every n seconds, while
		// Timer returns plain milliseconds.
		assertEquals("0/5 * * * * ?", Expression.everySeconds(5));
		assertEquals("0/3 * * * * ?", Expression.everySeconds("3"));
		assertEquals("0/1 * * * * ?", new Expression(Expression.everySeconds(1)).toString());
	}

	@Test
	public void jobSchedulerTimerAndCronModes() throws Exception {
		JobScheduler timer = new JobScheduler();
		timer.setJobName("counting-timer");
		timer.setJobClass(CountingJob.class);
		timer.setTimer(200);
		CountingJob.FIRED.set(0);
		assertTrue(timer.execute());
		Thread.sleep(1000);
		// At a 200 ms interval, one second allows for at least two fires.
		assertTrue(CountingJob.FIRED.get() >= 2);
		assertTrue(timer.standby());
		Thread.sleep(300); // a fire already handed to a worker may still finish
		int fired = CountingJob.FIRED.get();
		Thread.sleep(600);
		// In standby the counter must not move for 600 ms.
		assertEquals(fired, CountingJob.FIRED.get());
		assertTrue(timer.shutdown());
		// After shutdown, no scheduler threads may be left running.
		assertFalse(schedulerThreadsLeft());

		JobScheduler cron = new JobScheduler();
		cron.setJobName("hello-cron");
		cron.setJobClass(HelloJob.class);
		cron.setExpression(Expression.everySeconds(1));
		String out = printed(() -> {
			assertTrue(cron.execute());
			try {
				Thread.sleep(2500);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});
		// Every 1 s for 2.5 s, HelloJob is expected to print its text at least once.
		assertTrue(out, out.contains("Hello Jobs... "));
		assertTrue(cron.stop());
		assertFalse(schedulerThreadsLeft());
	}

	@Test
	public void logLevelsWithCallersPlace() {
		// Debug mode is turned on first; each of the six levels must appear in the output.
		Log.debug();
		String out = printed(() -> {
			Log.info("hello info");
			Log.error("hello error");
			Log.warning("hello warning");
			Log.debug("hello debug");
			Log.trace("hello trace");
			Log.fatal("hello fatal");
		});
		for (String level : Arrays.asList("INFO", "ERROR", "WARNING", "DEBUG", "TRACE", "FATAL")) {
			assertTrue(out, out.contains(level));
		}
		// The logged location must be the lambda that calls Log, not a frame inside Log.
		assertTrue(out, out.contains("fx.system.DatesSystemTest.lambda$logLevelsWithCallersPlace"));
		assertTrue(out, out.contains(" - hello fatal"));

		assertTrue(Log.isDebug());
		Log.noDebug();
		assertFalse(Log.isDebug());
		String thrown = printed(() -> {
			Log.error(new Exception("e1"));
			Log.fatal(new Exception("e2"));
			Log.fatal(new Error("e3"));
		});
		// Each printed line of the exception overloads must name the calling lambda.
		for (String line : thrown.split("\n")) {
			assertTrue(thrown, line.contains("lambda$logLevelsWithCallersPlace"));
		}

		String validation = printed(() -> Log.validate("name is required"));
		assertTrue(validation, validation.contains("VALIDATION") && validation.contains("name is required"));
	}

	@Test
	public void machineFacts() {
		RAM ram = new RAM();
		assertTrue(ram.getTotalSpace() > 0);
		// Total memory is expected to be exactly free plus used, and the information map to hold 6
		// entries.
		assertEquals(ram.getTotalSpace(), ram.getFreeSpace() + ram.getUsageSpace());
		assertEquals(6, ram.getInformationMap().size());
		VirtualMachine vm = new VirtualMachine();
		assertEquals(Runtime.getRuntime().availableProcessors(), vm.getAvaliableProcessors());
		assertTrue(vm.getUsage() > 0 && vm.getPeakUsage() >= vm.getTotalSpace());
		Threads threads = new Threads();
		assertTrue(threads.getThreadCount() >= 1 && threads.getPeakThreadCount() >= threads.getThreadCount());
		assertTrue(new Environment().getPath().contains("junit"));
	}

	@Test
	public void sysPrintUnsetAndFacts() {
		assertEquals("text\n", printed(() -> Sys.print("text")));
		assertEquals("null\n", printed(() -> Sys.print(null)));
		Map map = new HashMap();
		map.put("a", 1);
		// Maps and Lists print with a type header, then each entry as [key] => value on a
		// tab-indented line, then a closing bracket.
		assertEquals("Map\n(\t[a] => 1\n)\n", printed(() -> Sys.print(map)));
		List list = new ArrayList(Arrays.asList("x"));
		assertEquals("List\n(\t[0] => x\n)\n", printed(() -> Sys.print(list)));
		// unset empties every collection it is given.
		Sys.unset(map, list);
		assertTrue(map.isEmpty() && list.isEmpty());
		Sys.gc();
		assertEquals(System.getProperty("user.home"), Sys.getUserHomePath());
		assertEquals(System.getProperty("user.name"), Sys.getUsername());
		assertEquals("FX-TEST-PC", Sys.getComputerName());
		assertEquals(System.getenv("PATH"), Sys.getEnvironment().get("PATH"));
	}

	@Test
	public void processorFacts() {
		assertEquals("AMD64", Processor.getProcessorArchitecture());
		assertEquals("Intel64 Family 6 Model 158 Stepping 10, GenuineIntel", Processor.getProcessorIdentifier());
		assertEquals("AMD64", Processor.getProcessorArchitew6432());
		assertEquals(8, Processor.getNumberOfProcessors());
		Map info = new Processor().getInfo();
		assertEquals(System.getProperty("os.arch"), info.get("PROCESSOR_ARCHITECTURE"));
		assertNotNull(info.get("SYSTEM_LOAD_AVERAGE"));
	}

	@Test
	public void shellExecRunsACommand() throws Exception {
		File made = new File(folder.getRoot(), "made-by-shell");
		new Shell().exec("touch " + made.getPath());
		for (int i = 0; i < 50 && !made.exists(); i++) {
			Thread.sleep(100);
		}
		// The loop gives the command up to about 5 seconds after exec returns to create the file.
		assertTrue(made.exists());
	}

	@Test
	public void appPath() {
		// App.getPath is expected to equal the absolute path of the working directory.
		assertEquals(new File("").getAbsolutePath(), fx.apps.App.getPath());
	}

	// --- faults ---

	@Test
	public void helloJobPrintsItsTime() throws Exception {
		String out = printed(() -> {
			try {
				// The job is run directly with a null context and must print its line without
				// using the context.
				new HelloJob().execute(null);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// The day and month may be one or two digits; the hours, minutes and seconds are always
		// two.
		assertTrue(out, out.matches("Hello Jobs\\.\\.\\. \\d{1,2}-\\d{1,2}-\\d{4} \\d{2}:\\d{2}:\\d{2}\\n"));
	}

	@Test
	public void logMillisecondsAndObjectOverloadsNameTheCaller() {
		// The cast selects the Object overload, which must also print a bracketed timestamp with
		// milliseconds and name the caller.
		String out = printed(() -> Log.info((Object) "via object"));
		assertTrue(out, out.matches("(?s).*\\[\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3}\\].*"));
		assertTrue(out, out.contains("DatesSystemTest.lambda$logMillisecondsAndObjectOverloadsNameTheCaller"));
		String error = printed(() -> Log.error((Object) "e"));
		// The caller reported for an error must not be one of Log's own frames.
		assertFalse(error, error.contains("fx.system.Log."));
	}

	@Test
	public void dateKeepsTheGivenTime() {
		Date date = new Date(new java.util.Date(0));
		assertEquals(0, date.getTime());
		assertTrue(date.equals(new java.util.Date(0)));
		assertTrue(date.before(new java.util.Date(1)));
	}

	@Test
	public void datePrintsItsOwnTime() {
		Date date = new Date();
		date.setTime(0);
		assertEquals(new java.util.Date(0).toString(), date.toString());
	}

	@Test
	public void timeAgoWeeksAndWholeUnits() {
		TimeAgo ago = new TimeAgo();
		java.util.Date end = new java.util.Date(400L * DAY);
		assertEquals("1 weeks ago", ago.getTimeAgo(new java.util.Date(end.getTime() - 7 * DAY), end));
		// getTimeAgo counts whole weeks, so both 7 and 8 days read "1 weeks ago", while getDaysAgo
		// reports 8 days.
		assertEquals("1 weeks ago", ago.getTimeAgo(new java.util.Date(end.getTime() - 8 * DAY), end));
		assertEquals(8, ago.getValueDaysAgo(new java.util.Date(end.getTime() - 8 * DAY), end));
		assertEquals("8 days ago", ago.getDaysAgo(new java.util.Date(end.getTime() - 8 * DAY), end));
		// 25 hours stay in hours rather than rolling over into a day.
		assertEquals("25 hours ago", ago.getHoursAgo(new java.util.Date(end.getTime() - 25 * 3600000L), end));
		// 50 days × 1,440 = 72,000 minutes, and 50 / 7 gives 7 whole weeks.
		assertEquals(72000, ago.getValueMinutesAgo(new java.util.Date(end.getTime() - 50 * DAY), end));
		assertEquals(7, ago.getValueWeeksAgo(new java.util.Date(end.getTime() - 50 * DAY), end));
		// From the epoch to day 400 is 13 whole months and 1 whole year.
		assertEquals(13, ago.getValueMonthsAgo(new java.util.Date(0), end));
		// 25 hours × 3,600 = 90,000 seconds.
		assertEquals(90000, ago.getValueSecondsAgo(new java.util.Date(end.getTime() - 25 * 3600000L), end));
		assertEquals(1, ago.getValueYearsAgo(new java.util.Date(0), end));
	}
}
