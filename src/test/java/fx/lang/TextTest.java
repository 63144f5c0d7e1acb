/*
 * Unit tests that fix the expected results of the fx.lang text, HTML, JSON, number-extraction,
 * placeholder, word-wrap, list and map helpers, and of the scheme checks in fx.network.URL. Each
 * test calls static or instance helpers with literal input and compares the result with a literal
 * answer. The map helper builds insertion-ordered maps so expected maps and key orders can be
 * written inline. The later tests cover edge cases: null or empty arrays, doubled spaces,
 * separators that are regex metacharacters, null map values and repeated calls on one Maps object.
 */
package fx.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fx.network.URL;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The text jobs of fx.lang and fx.network.URL. */
public class TextTest {

	/**
	 * Builds a LinkedHashMap from alternating key and value arguments, so insertion order is kept
	 * for tests that compare key order; map("a", 1, "b", 2) puts a→1 then b→2. The raw Map type
	 * lets keys and values of mixed types share one map. An odd argument count throws
	 * ArrayIndexOutOfBoundsException at keysAndValues[i + 1].
	 */
	private static Map map(Object... keysAndValues) {
		Map map = new LinkedHashMap();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	// --- jobs ---

	@Test
	public void strNullSafeText() {
		// Null gives the empty text rather than "null"; the casts pick the Object and String
		// overloads.
		assertEquals("", Str.get((Object) null));
		assertEquals("12", Str.get(12));
		assertEquals("", Str.set((String) null));
		assertEquals("3.5", new Str(3.5).toString());
	}

	@Test
	public void strReversePadTrimFitLen() {
		assertEquals("cba", Str.rev("abc"));
		// Pads to a total length of 3 with the fill text on the chosen side, so "7" becomes "007"
		// on the left and "7.." on the right.
		assertEquals("007", Str.pad("7", 3, "0", Str.PAD_LEFT));
		assertEquals("7..", Str.pad("7", 3, ".", Str.PAD_RIGHT));
		assertEquals("a b", Str.trim("  a b  "));
		assertEquals("a ", Str.ltrim("  a "));
		assertEquals(" a", Str.rtrim(" a  "));
		// stripspaces removes every space, while fit below collapses runs of tabs and spaces into
		// one space and trims both ends.
		assertEquals("ab", Str.stripspaces(" a  b "));
		assertEquals("a b c", Str.fit("a\t\tb    c "));
		assertEquals(3, Str.len("abc"));
		// Null counts as length 0 instead of throwing.
		assertEquals(0, Str.len((String) null));
	}

	@Test
	public void strCase() {
		assertEquals("ABC", Str.toUpper("abc"));
		assertEquals("abc", Str.toLower("ABC"));
		// ucfirst raises only the first letter of the text, while ucwords raises the first letter
		// of each word.
		assertEquals("Hello world", Str.ucfirst("hello world"));
		assertEquals("Hello World", Str.ucwords("hello world"));
	}

	@Test
	public void strSearchAndCut() {
		assertEquals(2, Str.pos("hello", "l"));
		// The third argument is a length, not an end index: from index 1 take 3 gives "ell", and
		// from index 2 take 3 gives "llo".
		assertEquals("ell", Str.substring("hello", 1, 3));
		assertEquals("llo", Str.substring("hello", 2, 3));
		// A start of 3 with length 99 is expected to give the empty text instead of the "lo" a
		// clamped cut would give.
		assertEquals("", Str.substring("hello", 3, 99));
	}

	@Test
	public void strArrayToText() {
		String[] words = {"a", "b"};
		Object[] numbers = {1, 2};
		// toString wraps the comma-joined items in brackets; toSplit joins them with a comma by
		// default or with the given separator.
		assertEquals("[a,b]", Str.toString(words));
		assertEquals("[1,2]", Str.toString(numbers));
		assertEquals("a,b", Str.toSplit(words));
		assertEquals("1|2", Str.toSplit(numbers, "|"));
		// Checks that the arrays still hold their original elements after being passed to the
		// helpers.
		assertEquals(Arrays.asList("a", "b", 1, 2), Arrays.asList(words[0], words[1], numbers[0], numbers[1]));
	}

	@Test
	public void strNullAndEmptyTests() {
		assertTrue(Str.isNull((String) null));
		assertFalse(Str.isNull("x"));
		assertTrue(Str.isEmpty(""));
		// Null is not empty, so code that must reject both has to call isNull as well as isEmpty.
		assertFalse(Str.isEmpty((String) null));
		assertFalse(Str.isEmpty("x"));
	}

	@Test
	public void htmlEscaping() {
		// specialChars writes named entities and entities writes numeric ones; both encode the
		// ampersand itself.
		assertEquals("&lt;b&gt; &amp; &copy;", HTML.specialChars("<b> & ©"));
		assertEquals("&#60;b&#62; &#38; &#169;", HTML.entities("<b> & ©"));
		// addSlashes and stripSlashes are instance methods, so an HTML object is made for each
		// call.
		assertEquals("it\\'s", new HTML().addSlashes("it's"));
		assertEquals("it's", new HTML().stripSlashes("it\\'s"));
		assertEquals("a b", HTML.fit("a    b"));
		assertEquals("5", HTML.getStr(5));
		assertEquals(5, HTML.getInt("5"));
		assertEquals(2.5, HTML.getDbl("2.5"), 0);
	}

	@Test
	public void jsonEncodeAndDecode() {
		JSON json = new JSON();
		List<Map> rows = Arrays.asList(map("id", 1, "name", "ann"), map("id", 2, "name", "bob"));
		// The encoded text of the two rows is kept so it can be decoded again below.
		String text = json.encode(rows);
		// A single map encodes as a bare JSON object rather than a one-element array.
		assertEquals("{\"name\":\"ann\"}", json.encode(map("name", "ann")));
		String[] words = {"a", "b"};
		assertEquals("[\"a\",\"b\"]", json.encode(words));
		assertEquals("b", words[1]);

		List<Map> back = json.decode(text);
		assertEquals(2, back.size());
		assertEquals("bob", back.get(1).get("name"));
		// Decoded values come back as text, so the number 2 returns as "2".
		assertEquals("2", back.get(1).get("id"));
		// A bare object still decodes to a list, holding one map.
		assertEquals("ann", json.decode("{\"name\":\"ann\"}").get(0).get("name"));
	}

	@Test
	public void regExpNumbersOutOfText() {
		// getInteger reads the first number in the text: "No. 12-34" gives 12. A leading minus is
		// kept, and "-12.5" is cut to -12. "true" maps to 1, and text with no digits gives 0.
		assertEquals(12, RegExp.getInteger("No. 12-34"));
		assertEquals(-12, RegExp.getInteger("-12.5"));
		assertEquals(1, RegExp.getInteger("true"));
		assertEquals(0, RegExp.getInteger("none"));
		// getLong covers values beyond int range, such as this ten-digit id.
		assertEquals(9876543210L, RegExp.getLong("id 9876543210"));
		assertEquals(-3L, RegExp.getLong("-3 and 4"));
		assertEquals(12.5, RegExp.getDouble("costs 12.5 now"), 0);
		// Null input gives 0 instead of throwing.
		assertEquals(0, RegExp.getDouble(null), 0);
	}

	@Test
	public void tagLibFillsPlaceholders() {
		TagLib tag = new TagLib();
		// Each #{key} is replaced by the map value as text, so the number 3 becomes "3".
		assertEquals("Hi ann, 3 new", tag.replace("Hi #{name}, #{n} new", map("name", "ann", "n", 3)));
		// The third argument sets the marker written before the braces, here "$".
		assertEquals("Hi ann", tag.replace("Hi ${name}", map("name", "ann"), "$"));
	}

	@Test
	public void wordFitWrapCut() {
		assertEquals("a b", Word.fit("a\n\nb"));
		// Without a forced cut, the break comes at the last space that keeps a line within 10:
		// "The quick" is 9 characters, and adding " brown" would make 15.
		assertEquals("The quick\nbrown fox", Word.wrap("The quick brown fox", 10, "\n", false));
		// cut puts a space after every 3 characters: abcdefgh becomes "abc def gh".
		assertEquals("abc def gh", Word.cut("abcdefgh", 3));
		// With the last argument true, a word longer than the width is split: abcdefgh at width 4
		// becomes abcd and efgh, and x goes on its own line.
		assertEquals("abcd\nefgh\nx", Word.wrap("abcdefgh x", 4, "\n", true));
	}

	@Test
	public void listsPrint() {
		// The expected layout is a "List" header, then each index and item tab-indented inside
		// parentheses.
		assertEquals("List\n(\t[0] => a\n\t[1] => b\n)", Lists.print(Arrays.asList("a", "b"), true));
	}

	@Test
	public void mapsMerge() {
		assertEquals(map("a", 1, "b", 2), Maps.join(map("a", 1), map("b", 2)));
		// get merges a list of maps and drops the entry whose value is null, here c.
		assertEquals(map("a", 1, "b", 2), Maps.get(Arrays.asList(map("a", 1), map("b", 2, "c", null))));
		Map target = map("a", 1);
		// putAll with a null third argument still adds b to the target, and the merged map is
		// returned.
		assertEquals(map("a", 1, "b", 2), Maps.putAll(target, map("b", 2), null));
		assertTrue(Maps.isNotNull(target));
		assertFalse(Maps.isNotNull(new HashMap()));
		assertFalse(Maps.isNotNull(null));
		// flip swaps keys and values, so values become the new keys.
		assertEquals(map(1, "a", 2, "b"), Maps.flip(map("a", 1, "b", 2)));
		// sort orders by key by default, turning c,a,b into a,b,c. With SORT_BY_VALUE the order
		// follows the values 1,2,3, giving c,b,a.
		assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(Maps.sort(map("c", 1, "a", 3, "b", 2)).keySet().toArray()));
		assertEquals(Arrays.asList("c", "b", "a"), Arrays.asList(Maps.sort(map("c", 1, "a", 3, "b", 2), Maps.SORT_BY_VALUE).keySet().toArray()));
		// rsort reverses by value by default: values 3,2,1 give a,b,c. With SORT_BY_KEY it gives
		// reverse key order c,b,a.
		assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(Maps.rsort(map("c", 1, "a", 3, "b", 2)).keySet().toArray()));
		assertEquals(Arrays.asList("c", "b", "a"), Arrays.asList(Maps.rsort(map("c", 1, "a", 3, "b", 2), Maps.SORT_BY_KEY).keySet().toArray()));
		// pad grows the map to 3 entries by adding integer keys 2 and 3, each holding the fill
		// value 0.
		assertEquals(map("x", 1, 2, 0, 3, 0), Maps.pad(map("x", 1), 3, 0));
		assertEquals("Map\n(\t[a] => 1\n)", Maps.print(map("a", 1), true));
	}

	@Test
	public void mapsBuildFromTextArraysLists() {
		// Each piece maps to itself, and the empty piece after the trailing comma is skipped.
		assertEquals(map("a", "a", "b", "b"), Maps.fromSplit("a,b,"));
		assertEquals(map("a", "a", "b", "b"), Maps.fromSplit("a|b", "|"));
		// Empty elements are skipped from arrays and lists as well.
		assertEquals(map("x", "x"), Maps.fromArray(new String[] {"x", ""}));
		assertEquals(map("y", "y"), Maps.fromList(Arrays.asList("y", "")));
	}

	@Test
	public void mapsLookUpAndRename() {
		Map data = map("a", 1, "b", 2);
		// getKeyByValue returns the key holding the value, or null when no key does.
		assertEquals("b", Maps.getKeyByValue(data, 2));
		assertNull(Maps.getKeyByValue(data, 9));
		assertEquals(1, Maps.getValue(data, "a"));
		assertEquals(map("a", 1, "z", 2), Maps.renameKey(data, "b", "z"));
		// Renaming a key to itself or renaming an absent key leaves the map as it was.
		assertEquals(map("a", 1, "z", 2), Maps.renameKey(Maps.renameKey(data, "a", "a"), "q", "r"));

		// The instance form wraps one map, and its methods drop the map argument.
		Maps maps = new Maps(map("a", 1, "b", 2, "c", 3));
		assertEquals("a", maps.getKeyByValue(1));
		assertEquals(2, maps.getValue("b"));
		// renameKey takes old and new names in pairs, here a→x and b→y, and leaves c untouched.
		assertEquals(map("x", 1, "y", 2, "c", 3), new HashMap(maps.renameKey("a", "x", "b", "y")));
	}

	@Test
	public void urlProtocols() {
		// getProtocol returns the scheme before "://".
		assertEquals("https", new URL("https://example.org/x").getProtocol());
		assertTrue(URL.isHTTP("http://127.0.0.1/"));
		// https is not counted as http, so the scheme must match exactly rather than by prefix.
		assertFalse(URL.isHTTP("https://127.0.0.1/"));
		assertTrue(URL.isHTTPS("https://127.0.0.1/"));
		assertTrue(URL.isFTP("ftp://127.0.0.1/"));
		// Text without a scheme gives false instead of an exception.
		assertFalse(URL.isFTP("not a url"));
	}

	// --- faults ---

	@Test
	public void strPosFindsLiteralTextOrMinusOne() {
		// pos returns -1 for absent text, treats "." literally rather than as a pattern, and
		// reports the first match.
		assertEquals(-1, Str.pos("hello", "z"));
		assertEquals(1, Str.pos("a.b", "."));
		assertEquals(0, Str.pos("aaa", "a"));
	}

	@Test
	public void strUcwordsKeepsDoubleSpaces() {
		// The space between words is kept as given; only letters change.
		assertEquals("Hello  World", Str.ucwords("hello  world"));
	}

	@Test
	public void strEmptyArraysAndLongSeparators() {
		// Empty arrays give brackets with nothing inside.
		assertEquals("[]", Str.toString(new String[0]));
		assertEquals("[]", Str.toString(new Object[0]));
		// A separator of more than one character is inserted whole.
		assertEquals("a; b", Str.toSplit(new String[] {"a", "b"}, "; "));
		assertEquals("a; b", Str.toSplit(new Object[] {"a", "b"}, "; "));
	}

	@Test
	public void strNullArraysGiveTheEmptyText() {
		// Null arrays give "[]" from toString but the empty text from toSplit.
		assertEquals("[]", Str.toString((String[]) null));
		assertEquals("[]", Str.toString((Object[]) null));
		assertEquals("", Str.toSplit((String[]) null));
		assertEquals("", Str.toSplit((Object[]) null, ";"));
	}

	@Test
	public void strNullObjectTests() {
		// The Object overloads follow the same rules as the String ones, including null not
		// counting as empty.
		assertTrue(Str.isNull((Object) null));
		assertFalse(Str.isNull((Object) 1));
		assertFalse(Str.isEmpty((Object) null));
		assertTrue(Str.isEmpty((Object) ""));
	}

	@Test
	public void htmlSumAndTradeMark() {
		// Sum and trade mark signs have named and numeric entities too.
		assertEquals("&sum; &trade;", HTML.specialChars("∑ ™"));
		assertEquals("&#8721; &#8482;", HTML.entities("∑ ™"));
	}

	@Test
	public void jsonEscapesAndEmpties() {
		JSON json = new JSON();
		// Embedded double quotes are escaped with a backslash inside the JSON string.
		assertEquals("[\"say \\\"hi\\\"\"]", json.encode(new String[] {"say \"hi\""}));
		assertEquals("[]", json.encode(new String[0]));
		assertEquals("[]", json.encode(new java.util.ArrayList<Map>()));
		assertTrue(json.decode("[]").isEmpty());
		// Both an empty JSON array and the empty text decode to an empty list.
		assertTrue(json.decode("").isEmpty());
	}

	@Test
	public void wordWrapBreakerWithSpacesAndLongWords() {
		// The breaker can be any text; at width 2 each two-letter word ends up on its own segment.
		assertEquals("aa | bb | cc", Word.wrap("aa bb cc", 2, " | ", false));
		// Without a forced cut, a word longer than the width stays whole on a line of its own.
		assertEquals("aa bb\nsupercalifragilistic\ncc dd", Word.wrap("aa bb supercalifragilistic cc dd", 5, "\n", false));
	}

	@Test
	public void wordWrapLinesStayWithinTheWidth() {
		// "ab cd" is 5 characters, past width 4, so it breaks at the space.
		assertEquals("ab\ncd", Word.wrap("ab cd", 4, "\n", false));
		// Joining "ab def" needs 6 characters and "def gh" needs 6, both past 5, so each word gets
		// its own line.
		assertEquals("ab\ndef\ngh", Word.wrap("ab def gh", 5, "\n", false));
		// The forced cut splits abcdefghij into abcd, efgh and ij; "ij kl" would need 5
		// characters, past 4, so kl starts a new line.
		assertEquals("abcd\nefgh\nij\nkl", Word.wrap("abcdefghij kl", 4, "\n", true));
	}

	@Test
	public void mapsObjectAnswersEveryCall() {
		// Repeated calls on one object keep answering from the wrapped map.
		Maps maps = new Maps(map("a", 1, "b", 2));
		assertEquals(1, maps.getValue("a"));
		assertEquals(2, maps.getValue("b"));
		assertEquals("a", maps.getKeyByValue(1));
		assertEquals("b", maps.getKeyByValue(2));
		// The rename changes the wrapped map, so the next rename starts from x and b.
		assertEquals(map("x", 1, "b", 2), new HashMap(maps.renameKey("a", "x")));
		assertEquals(map("x", 1, "b", 2), new HashMap(maps.renameKey("b", "b", "q", "r")));
		// b is still readable after the renames.
		assertEquals(2, maps.getValue("b"));
	}

	@Test
	public void mapsFromSplitLiteralSeparatorAndNullValues() {
		// Separators that are regex metacharacters, "." and "+", are split on literally.
		assertEquals(map("a", "a", "b", "b"), Maps.fromSplit("a.b", "."));
		assertEquals(map("a", "a", "b", "b"), Maps.fromSplit("a+b", "+"));
		// A null value earlier in the map does not stop the search for a later key, in both the
		// static and instance forms.
		assertEquals("b", Maps.getKeyByValue(map("a", null, "b", 2), 2));
		assertEquals("b", new Maps(map("a", null, "b", 2)).getKeyByValue(2));
	}
}
