/*
 * Calls a handful of fx helpers that need no server or database and prints what each one returns,
 * ending with a file that is written and then read back. The calls are independent; only the file
 * steps depend on each other.
 */
import fx.date.Date;
import fx.file.File;
import fx.geographic.Geolocation;
import fx.lang.Int;
import fx.lang.JSON;
import fx.lang.Str;
import fx.lang.Unit;
import fx.network.URL;

import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A few of fx's jobs that need no server; run it as the README says. */
public class Example {
	public static void main(String[] args) throws Exception {
		System.out.println("Str.ucwords:     " + Str.ucwords("hello fx library"));
		System.out.println("Int.toRoman:     " + Int.toRoman(2026));
		// new java.util.Date(0L) is the epoch instant, so the printed day comes from epoch zero.
		System.out.println("Date.format:     " + Date.format(new java.util.Date(0L), "yyyy-MM-dd"));
		System.out.println("URL.encode:      " + URL.encode("a b&c=d"));

		// LinkedHashMap keeps insertion order, so iterating the row gives name before version.
		Map row = new LinkedHashMap();
		row.put("name", "fx");
		row.put("version", 1);
		System.out.println("JSON.encode:     " + new JSON().encode(row));

		// The two coordinate pairs are the two cities named in the printed label, and Math.round
		// gives the nearest whole kilometre.
		double km = new Geolocation().distance(-6.2, 106.8, -7.25, 112.75, Unit.KILOMETER);
		System.out.println("Jakarta-Surabaya: " + Math.round(km) + " km");

		// A fresh temporary directory is made on each run, so the file path is new each time;
		// File.write is what creates the file.
		String path = Files.createTempDirectory("fx").resolve("hello.txt").toString();
		File file = new File(path);
		file.write("written by fx.file.File");
		System.out.println("File read back:  " + file.read());
	}
}
