/*
 * Checks Roman numerals, URL and query-string encoding, processor info, the output of the
 * Multithread demo, and how many copies of HikariCP the class path holds.
 */
package fx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fx.lang.Int;
import fx.network.URL;
import fx.network.http.HttpClient;
import fx.peripheral.processor.Processor;
import fx.system.Multithread;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

/** The jobs that the classes missing from the first commit complete. */
public class BuildTest {

	@Test
	public void intToRoman() {
		// 1994 is M + CM + XC + IV, that is 1000 + 900 + 90 + 4.
		assertEquals("MCMXCIV", Int.toRoman(1994));
		assertEquals("XIV", Int.toRoman(14));
		// Zero must give an empty string here, although Roman.getValue throws for anything below
		// 1.
		assertEquals("", Int.toRoman(0));
	}

	@Test
	public void urlEncodeDecodeAndQueryString() {
		String text = "a b&c=d/é";
		assertEquals(text, URL.decode(URL.encode(text)));
		assertEquals("", URL.encode((String) null));

		HttpClient http = new HttpClient("http://127.0.0.1/x");
		http.set("q", "a b&c");
		http.set("n", 5);
		// Form encoding turns the space into "+" and "&" into "%26", and parameters keep the order
		// in which they were set.
		assertEquals("q=a+b%26c&n=5", http.getQueryString());
	}

	@Test
	public void processorInfo() {
		Map info = new Processor().getInfo();
		assertFalse(info.isEmpty());
		assertEquals(Runtime.getRuntime().availableProcessors(), info.get("NUMBER_OF_PROCESSORS"));
	}

	@Test
	public void multithreadMainPrintsTotalOfBothRuns() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Output goes to a buffer, and the finally block restores System.out even if main throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			Multithread.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(buffer.toString(), buffer.toString().startsWith(">>>>> 20"));
	}

	// --- faults ---

	@Test
	public void oneHikariCPOnTheClassPath() throws Exception {
		// getResources lists every class path entry that holds the class, so a second HikariCP jar
		// makes the count 2.
		assertEquals(1, Collections.list(getClass().getClassLoader().getResources("com/zaxxer/hikari/HikariDataSource.class")).size());
	}
}
