/*
 * Pins converters, formatters and calculators to hand-worked values. row() builds ordered maps
 * that serve both as Matrix input and as expected results, and the temporary folder holds the
 * Property files.
 */
package fx.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fx.file.FileSize;
import fx.finance.tax.PPH21;
import fx.geographic.Geolocation;
import fx.math.Matrix;
import fx.math.SizeUnit;
import fx.scheduler.Expression;
import fx.scheduler.Timer;
import fx.util.Calendar;
import fx.util.Property;
import fx.util.global.People;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The number jobs: fx.lang numbers, Currency, Geolocation.distance, Matrix, sizes, fx.util, PPH21. */
public class NumbersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static Map row(Object... keysAndValues) {
		// LinkedHashMap keeps keys in the order given. Arguments come in key-value pairs, and an
		// odd count throws ArrayIndexOutOfBoundsException at the last key.
		Map map = new LinkedHashMap();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	// --- jobs ---

	@Test
	public void lenientGetAndStrictSet() {
		assertEquals(42, Int.get("42"));
		// Null or unparsable text gives 0, never an exception; "1x" for Lng and "abc" for Flt do
		// the same.
		assertEquals(0, Int.get((String) null));
		assertEquals(7, Int.get((Object) "7"));
		assertEquals(0, Int.set("x"));
		assertEquals(12L, Lng.get("12"));
		assertEquals(0L, Lng.get("1x"));
		assertEquals(12.0, Lng.set("12"), 0);
		assertEquals(2.5, Dbl.get("2.5"), 0);
		assertEquals(0, Dbl.get((Object) null), 0);
		assertEquals(4.0, Dbl.set(4), 0);
		assertEquals(1.5f, Flt.get("1.5"), 0);
		assertEquals(0f, Flt.get("abc"), 0);
		assertEquals(2f, Flt.set(2), 0);
	}

	@Test
	public void sumsAveragesAdds() {
		Long[] longs = {1L, 2L, 3L};
		double[] doubles = {1.5, 2.0};
		Double[] boxed = {1.0, 3.0};
		Float[] floats = {1.5f, 2f};
		assertEquals(Long.valueOf(6), Lng.sum(1, 2, 3));
		// Averages divide the sum by the count: (1+2+3)/3 = 2 and (1.0+3.0)/2 = 2.0.
		assertEquals(Long.valueOf(2), Lng.avg(longs));
		assertEquals(3.5, Dbl.add(doubles), 0);
		assertEquals(2.0, Dbl.avg(boxed), 0);
		assertEquals(3.5f, Flt.sum(floats), 0);
		assertEquals(2f, Flt.avg(1f, 3f), 0);
		// the caller's arrays keep their values
		assertEquals(Long.valueOf(6), Lng.sum(longs));
		assertEquals(3.5, Dbl.add(doubles), 0);
		assertEquals(2.0, Dbl.avg(boxed), 0);
		assertEquals(3.5f, Flt.sum(floats), 0);
	}

	@Test
	public void intLenAndEoc() {
		assertEquals(4, Int.len("abcd"));
		assertEquals(9, Int.eoc("2019"));
	}

	@Test
	public void boolGetAndSet() {
		assertTrue(Bool.get("TRUE"));
		// Only a case-insensitive "true" is true. From numbers only 1 counts as true, so 2L is
		// false.
		assertFalse(Bool.get("yes"));
		assertFalse(Bool.get((String) null));
		assertTrue(Bool.set(1));
		assertFalse(Bool.set(2L));
		assertTrue(Bool.set((Object) "true"));
	}

	@Test
	public void currencyFormat() {
		// Groups of three get the separator and the decimals text is appended. A negative value
		// puts "-" before the symbol, so -123 gives "-$123.00".
		assertEquals("$1,234,567.00", Currency.format("$", 1234567, ".00"));
		// The third argument sets the group separator, so 1500000 becomes "1.500.000", followed by
		// ",-".
		assertEquals("Rp1.500.000,-", new Currency("Rp", ",-", ".").format(1500000));
		assertEquals("Rp999.00", Currency.customFormat("Rp", "999", "", ""));
		assertEquals("$1,234.50", Currency.format("$", 1234.5, ".00"));
		assertEquals("-$123.00", Currency.format("$", -123, ".00"));
		assertEquals("-$1,234,567.89", Currency.format("$", -1234567.89, ".00"));
	}

	@Test
	public void greatCircleDistance() {
		Geolocation geo = new Geolocation();
		double miles = geo.distance(0, 0, 0, 1, Unit.MILE);
		// One degree of longitude on the equator is about 69.09 miles. Other units are fixed
		// multiples of the mile figure: 1.609344 km, 0.8684 nautical miles and 1609.344 m.
		assertEquals(69.09, miles, 0.01);
		assertEquals(miles * 1.609344, geo.distance(0, 0, 0, 1, Unit.KILOMETER), 1e-9);
		assertEquals(miles * 0.8684, geo.distance(0, 0, 0, 1, Unit.NAUTICAL_MILE), 1e-9);
		assertEquals(miles * 1609.344, geo.distance(0, 0, 0, 1, Unit.METER), 1e-6);
		// The static form is expected to equal 69.1 within 1e-9, unlike the instance result of
		// about 69.09.
		assertEquals(69.1, Geolocation.distance(0, 0, 0, 1), 1e-9);
	}

	@Test
	public void matrixSums() {
		Matrix matrix = new Matrix(Arrays.asList(row("a", 1, "b", 2), row("a", 3, "b", 4)));
		assertEquals(4.0, matrix.summaryVertical("a"), 0);
		// Row numbers are 0-based, so row 1 gives 3 + 4 = 7, while column "a" above gives 1 + 3 =
		// 4.
		assertEquals(7.0, matrix.summaryHorizontal(1), 0);
		assertEquals(row("a", 4.0, "b", 6.0), matrix.getMapSummaryVertical("a", "b"));
		// Sums come back as doubles, and with no keys the result is null rather than an empty map.
		assertNull(matrix.getMapSummaryVertical());
		// the caller's rows and keys outlive the matrix
		List<Map> rows = new ArrayList<>(Arrays.asList(row("a", 1)));
		Object[] keys = {"a"};
		Matrix owned = new Matrix(rows);
		assertEquals(row("a", 1.0), owned.getMapSummaryVertical(keys));
		owned.clear();
		assertEquals(Arrays.asList(row("a", 1)), rows);
		assertEquals("a", keys[0]);
	}

	@Test
	public void byteUnits() {
		// Each step is a factor of 1024: 1024 bytes make 1 KB, and 1024⁴ bytes make 1 TB.
		assertEquals(1.0, SizeUnit.toKiloByte(1024), 0);
		assertEquals(2.0, new SizeUnit(2 * 1024 * 1024).toMegaByte(), 0);
		assertEquals(1.0, SizeUnit.toGigaByte(Math.pow(1024, 3)), 0);
		assertEquals(1.0, new FileSize(Math.pow(1024, 4)).toTeraByte(), 0);
	}

	@Test
	public void calendarYearRangeAndMonth() {
		assertEquals(Arrays.asList(2000, 2001, 2002), new Calendar().getYearRange(2000, 2002));
		// The range runs from the first argument to the second, and descends when the first is
		// larger.
		assertEquals(Arrays.asList(2002, 2001, 2000), new Calendar().getYearRange(2002, 2000));
		assertEquals(12, new Calendar().getMonthRange().size());
		// getMonth is 0-based like java.util.Calendar.MONTH, with January as 0.
		assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.MONTH), Calendar.getMonth());
	}

	@Test
	public void propertyLoadGetSetSave() throws Exception {
		File source = folder.newFile("app.properties");
		Files.write(source.toPath(), "name=fx\n".getBytes());
		Property property = new Property();
		assertTrue(property.load(source.getPath()));
		assertEquals("fx", property.getProperty("name"));
		assertTrue(property.setProperty("mode", "test"));

		String saved = new File(folder.getRoot(), "app.xml").getPath();
		// Saving to app.xml and loading that file back must keep both the key read from the source
		// and the key set afterwards.
		assertTrue(property.save(saved));
		Property back = new Property();
		assertTrue(back.load(saved));
		assertEquals("test", back.getProperty("mode"));
		assertEquals("fx", back.getProperty("name"));
		assertFalse(new Property().load(new File(folder.getRoot(), "missing.properties").getPath()));
	}

	@Test
	public void peopleNames() {
		// Three or more words split into the first name, the second word as middle name, and the
		// rest as last name; two words give no middle_name key.
		assertEquals(row("first_name", "Ann", "middle_name", "Marie", "last_name", "de Vries"), new People().getFMLName("Ann Marie de Vries"));
		assertEquals(row("first_name", "Ann", "last_name", "Lee"), new People().getFMLName("Ann Lee"));
		assertNull(new People().getFMLName(null));
	}

	@Test
	public void pph21Tax() {
		// net a year 120M - PTKP 24.3M = 95.7M: 5% of the first 50M, 15% of the other 45.7M
		PPH21 tax = new PPH21(1, 10000000, 0, false, 0);
		assertEquals(24300000, tax.getPTKP(), 0);
		assertEquals(95700000, tax.getPKP(), 0);
		assertEquals(15f, tax.getPersentasiTarifPasal17(), 0);
		// 5% of 50,000,000 is 2,500,000 and 15% of 45,700,000 is 6,855,000, which together make
		// 9,355,000 a year. That is 779,583.33 a month, leaving 9,220,416.67 of the 10,000,000
		// salary.
		assertEquals(9355000, tax.getPPHPerYear(), 1);
		assertEquals(9355000 / 12.0, tax.getPPHPerMonth(), 1);
		assertEquals(10000000 - 9355000 / 12.0, tax.getNettSallaryPerMonth(), 1);
		// at most three dependents count
		assertEquals(24300000 + 3 * 2025000, new PPH21(1, 10000000, 0, false, 5).getPTKP(), 0);
	}

	// --- faults ---

	@Test
	public void intConvertsNumbersByValue() {
		assertEquals(2, Int.get((Object) 2.0));
		// Numeric objects convert by value and truncate toward zero, so 3.7 gives 3.
		assertEquals(3, Int.get((Object) 3.7));
		// In this six-field cron form the seconds field "0/2" fires every 2 seconds from second 0,
		// and "?" leaves the day of week open.
		assertEquals("0/2 * * * * ?", Expression.everySeconds(2.0));
		assertEquals(3, Int.set(3.7f));
		assertEquals(3, Int.set(3.7));
	}

	@Test
	public void lngConvertsNumbersByValue() {
		assertEquals(2L, Lng.get((Object) 2.0));
		assertEquals(2.0, Lng.set((Object) 2.5), 0);
		assertEquals(2000L, Timer.everySeconds(2.0));
	}

	@Test
	public void lngSumTruncatesOnce() {
		// The total is truncated once, at the end: 0.6 × 3 = 1.8 gives 1, where truncating each
		// term first would give 0. Text and numbers mix the same way: "1.5" + 2.5 gives 4.
		assertEquals(Long.valueOf(1), Lng.sum(0.6, 0.6, 0.6));
		assertEquals(Long.valueOf(1), Lng.sum(0.6f, 0.6f, 0.6f));
		assertEquals(Long.valueOf(3), Lng.sum(new BigDecimal("1.5"), new BigDecimal("1.5")));
		assertEquals(Long.valueOf(4), Lng.sum((Object) "1.5", 2.5));
	}

	@Test
	public void currencyDefaultsSeparatorAndDecimals() {
		// With only a symbol the separator defaults to "," and the decimals to ".00"; a second
		// argument replaces only the decimals.
		assertEquals("Rp1,500,000.00", new Currency("Rp").format(1500000));
		assertEquals("Rp1,500,000,-", new Currency("Rp", ",-").format(1500000));
	}

	@Test
	public void propertyStaysAfterSave() throws Exception {
		Property property = new Property(new File(folder.getRoot(), "a.xml").getPath());
		property.setProperty("k", "v");
		// Values stay in memory after save, so a second save still writes "k".
		assertTrue(property.save());
		assertEquals("v", property.getProperty("k"));
		assertTrue(property.save());
		Property back = new Property();
		back.load(property.getFileSource());
		assertEquals("v", back.getProperty("k"));
	}

	@Test
	public void propertySavesThePlainFormatForAPropertiesName() throws Exception {
		File source = folder.newFile("plain.properties");
		Property property = new Property(source.getPath());
		property.setProperty("mode", "test");
		// A name ending in .properties is saved as plain key=value text, which load reads back.
		assertTrue(property.save());
		assertTrue(new String(Files.readAllBytes(source.toPath())).contains("mode=test"));
		Property back = new Property();
		assertTrue(back.load(source.getPath()));
		assertEquals("test", back.getProperty("mode"));
	}

	@Test
	public void pph21BracketFromAnnualTaxableIncome() {
		// 5M a month: PKP 35.7M, the 5% bracket although the monthly salary is small
		PPH21 low = new PPH21(1, 5000000, 0, false, 0);
		assertEquals(5f, low.getPersentasiTarifPasal17(), 0);
		// 5,000,000 × 12 − 24,300,000 = 35,700,000, and 5% of that is 1,785,000 a year.
		assertEquals(35700000 * 0.05, low.getPPHPerYear(), 1);
		// below PTKP: no tax
		PPH21 none = new PPH21(1, 1000000, 0, true, 1);
		// Yearly income under PTKP gives no tax, so the net pay equals the gross 1,000,000.
		assertEquals(0, none.getPPHPerYear(), 0);
		assertEquals(1000000, none.getNettSallaryPerMonth(), 0);
	}

	@Test
	public void distanceInEveryUnitAndSamePoint() {
		Geolocation geo = new Geolocation();
		double miles = geo.distance(0, 0, 0, 1, Unit.MILE);
		// One mile is 5280 feet, 1760 yards, 160934.4 cm and 1609344 mm. A Unit made from the name
		// "KILOMETER" must match Unit.KILOMETER.
		assertEquals(miles * 5280, geo.distance(0, 0, 0, 1, Unit.FEET), 1e-6);
		assertEquals(miles * 1760, geo.distance(0, 0, 0, 1, Unit.YARD), 1e-6);
		assertEquals(miles * 160934.4, geo.distance(0, 0, 0, 1, Unit.CENTIMETER), 1e-4);
		assertEquals(miles * 1609344, geo.distance(0, 0, 0, 1, Unit.MILLIMETER), 1e-3);
		assertEquals(miles * 1.609344, geo.distance(0, 0, 0, 1, new Unit("KILOMETER")), 1e-9);
		// A tolerance of 0 demands exactly zero for two identical points.
		assertEquals(0, geo.distance(-6.25916989054531, 106.75854912959, -6.25916989054531, 106.75854912959, Unit.KILOMETER), 0);
	}
}
