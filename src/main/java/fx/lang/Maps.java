/*
 * Static helpers over raw maps: merging, flipping, padding, sorting by key or value, printing,
 * building self-keyed maps from strings, arrays and lists, reverse lookup and key renaming. flip
 * and sort write their result back into the caller's map and also return it. The instance form
 * wraps a HashMap copy in MAP, which getValue, getKeyByValue and renameKey work on, until clear
 * drops it. Most methods catch exceptions, log them through Log.fatal and return a fallback such
 * as an empty or partial map, null or an empty string.
 */
package fx.lang;

import fx.system.Log;
import fx.system.Sys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Maps {

	/**
	 * Selectors for sort's sortBy argument; any byte other than SORT_BY_KEY takes the by-value
	 * path.
	 */
	public static final byte SORT_BY_KEY = 0;
	public static final byte SORT_BY_VALUE = 1;
	/**
	 * Values for sortType; because SORT_ASC is true, sort tests !sortType to choose descending
	 * order.
	 */
	public static final boolean SORT_ASC = true;
	public static final boolean SORT_DESC = false;

	/**
	 * Backing map for the instance methods. It is null after the no-arg constructor or after
	 * clear, and then getValue and getKeyByValue log a NullPointerException and return null.
	 */
	private Map MAP;

	public Maps() {

	}

	public Maps(Map map) {
		// A copy, so renaming keys or clearing this instance never touches the caller's map.
		this.MAP = new HashMap(map);
	}

	/**
	 * Later maps overwrite earlier ones on equal keys; a null element makes putAll throw, which is
	 * logged, and the entries merged so far are returned.
	 */
	public static Map join(Map... map) {
		Map data = new HashMap();
		try {
			for (int i = 0; i < map.length; i++) {
				data.putAll(map[i]);
			}
		} catch (Exception e) {
			Log.fatal(e);
		}
		return data;
	}

	/**
	 * Null values are skipped, so a null in a later map never erases an earlier value, e.g.
	 * [{a=1}, {a=null, b=2}] gives {a=1, b=2}.
	 */
	public static Map get(List<Map> list) {
		Map result = new HashMap();
		try {
			for (int i = 0; i < list.size(); i++) {
				for (Object key : list.get(i).keySet()) {
					if (list.get(i).get(key) != null)
						result.put(key, list.get(i).get(key));
				}
			}
		} catch (Exception e) {
			Log.fatal(e);
		}
		return result;
	}

	/**
	 * True only for a non-null map with at least one entry.
	 */
	public static boolean isNotNull(Map map) {
		try {
			if (map == null)
				return false;
			return map.size() > 0 ? true : false;
		} catch (Exception e) {
			Log.fatal(e);
			return false;
		} finally {
			map = null;
		}
	}

	/**
	 * Adds into and returns the first map, skipping null or empty sources; if map itself is null
	 * and a source has entries, the exception is logged and null is returned.
	 */
	public static Map putAll(Map map, Map... value) {
		try {
			if (value != null) {
				for (int i = 0; i < value.length; i++) {
					if (value[i] != null) {
						if (value[i].size() > 0)
							map.putAll(value[i]);
					}
				}
			}
		} catch (Exception e) {
			Log.fatal(e);
			map = null;
		}
		value = null;
		return map;
	}

	/**
	 * Duplicate values collapse to one key, and whichever key is iterated last wins, e.g. {a=1,
	 * b=1} gives a single entry under 1.
	 */
	public static Map flip(Map map) {
		Map data = new HashMap();
		try {
			for (Object key : map.keySet()) {
				data.put(map.get(key), key);
			}
			// Replaces the caller's contents with the flipped entries, so the input is changed as
			// well as returned.
			map.clear();
			map.putAll(data);
			return data;
		} catch (Exception e) {
			Log.fatal(e);
			return data;
		} finally {
			map = null;
			data = null;
		}
	}

	/**
	 * Puts Integer keys from size+1 up to paddingLength, e.g. a two-entry map padded to 4 gains
	 * keys 3 and 4. With no try block, a null input throws to the caller.
	 */
	public static Map pad(Map input, int paddingLength, Object paddingValue) {
		if (paddingLength > 0 && (input.size() < paddingLength)) {
			for (int i = input.size() + 1; i <= paddingLength; i++) {
				input.put(i, paddingValue);
			}
		}
		return input;
	}

	/**
	 * The entry list is built before the try block, so a null map throws to the caller rather than
	 * being logged.
	 */
	public static <K, V extends Comparable<? super V>> Map sort(Map map,
			byte sortBy, boolean sortType) {
		List<Map.Entry<K, V>> list = new ArrayList(map.entrySet());
		Map data = new LinkedHashMap();
		try {
			// Key sorting uses a TreeMap, natural or reversed, so keys must be mutually
			// comparable; mixed key types throw, are logged and give null.
			if (sortBy == SORT_BY_KEY /* key */) {
				if (!sortType /* desc */) {
					data = new TreeMap(Collections.reverseOrder());
					data.putAll(map);
				} else {
					data = new TreeMap(map);
				}
			} else {
				/* sort value */
				if (!sortType /* desc */) {
					Collections.sort(list, new Comparator<Map.Entry<K, V>>() {
						public int compare(Map.Entry<K, V> o1,
								Map.Entry<K, V> o2) {
							// Arguments are swapped for descending order; null values throw
							// NullPointerException, which is caught and logged below.
							return (o2.getValue()).compareTo(o1.getValue());
						}
					});
				} else {
					Collections.sort(list, new Comparator<Map.Entry<K, V>>() {
						public int compare(Map.Entry<K, V> o1,
								Map.Entry<K, V> o2) {
							return (o1.getValue()).compareTo(o2.getValue());
						}
					});
				}
				// The LinkedHashMap keeps the sorted insertion order of the entries.
				for (Map.Entry<K, V> entry : list) {
					data.put(entry.getKey(), entry.getValue());
				}
			}
			// Refills the caller's map with the sorted entries; a HashMap argument loses that
			// order again, while the returned map keeps it.
			map.clear();
			map.putAll(data);
			return data;
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		} finally {
			sortType = false;
			list.clear();
			list = null;
			map = null;
			data = null;
		}
	}

	/**
	 * Ascending by key.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Map sort(Map map) {
		try {
			return Maps.sort(map, SORT_BY_KEY, SORT_ASC);
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		} finally {
			map = null;
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Map sort(Map map, byte sortBy) {
		try {
			return Maps.sort(map, sortBy, SORT_ASC);
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		} finally {
			map = null;
		}
	}

	/**
	 * Descending by value.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Map rsort(Map map) {
		try {
			return Maps.sort(map, SORT_BY_VALUE, SORT_DESC);
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		} finally {
			map = null;
		}
	}

	/**
	 * Descending, by key or value as selected.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Map rsort(Map map, byte sortBy) {
		try {
			return Maps.sort(map, sortBy, SORT_DESC);
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		} finally {
			map = null;
			sortBy = 0;
		}
	}

	/**
	 * Lists each entry as a tab-indented "[key] => value" line between "Map" and a closing
	 * parenthesis. Returns the text only when outputBuffer is true, otherwise null; a failure
	 * gives an empty string.
	 */
	public static String print(Map map, boolean printConsole,
			boolean outputBuffer) {
		StringBuilder sb = new StringBuilder();
		try {
			sb.append("Map\n");
			sb.append("(");
			for (Object key : map.keySet()) {
				sb.append("\t[" + key + "]" + " => " + map.get(key) + "\n");
			}
			sb.append(")");

			if (printConsole == true)
				System.out.println(sb.toString());

			if (outputBuffer == true)
				return sb.toString();
			return null;
		} catch (Exception e) {
			Log.fatal(e);
			return "";
		} finally {
			sb = null;
			printConsole = false;
			outputBuffer = false;
			map = null;
		}
	}

	/**
	 * Never prints; returns the text or null.
	 */
	public static String print(Map map, boolean outputBuffer) {
		try {
			return Maps.print(map, false, outputBuffer);
		} catch (Exception e) {
			Log.fatal(e);
			return "";
		} finally {
			outputBuffer = false;
			map = null;
		}
	}

	/**
	 * Prints and returns the text.
	 */
	public static String print(Map map) {
		try {
			return Maps.print(map, true, true);
		} catch (Exception e) {
			Log.fatal(e);
			return "";
		} finally {
			map = null;
		}
	}

	/**
	 * Pattern.quote makes the splitter literal, so characters such as "|" or "." do not act as
	 * regex. Each non-empty piece maps to itself and duplicates collapse, e.g. "a,,b,a" gives
	 * {a=a, b=b}. The split runs outside the try block, so a null string throws.
	 */
	public static Map fromSplit(String splitString, String splitter) {
		Map map = new HashMap();
		String[] data = splitString.split(java.util.regex.Pattern.quote(splitter));
		try {
			for (int i = 0; i < data.length; i++) {
				if (!data[i].equalsIgnoreCase("")) {
					map.put(data[i], data[i]);
				}
				data[i] = null;
			}
		} catch (Exception e) {
			Log.fatal(e);
		}
		splitString = null;
		splitter = null;
		data = null;
		return map;
	}

	@SuppressWarnings("static-access")
	public static Map fromSplit(String splitString) {
		try {
			// Comma is the default separator.
			return Maps.fromSplit(splitString, ",");
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		} finally {
			Sys.unset(splitString);
		}
	}

	/**
	 * A null element throws at equalsIgnoreCase; this is logged and the entries before it are
	 * kept.
	 */
	public static Map fromArray(String[] stringArray) {
		Map map = new HashMap();
		try {
			for (int i = 0; i < stringArray.length; i++) {
				if (!stringArray[i].equalsIgnoreCase("")) {
					map.put(stringArray[i], stringArray[i]);
				}
			}
		} catch (Exception e) {
			Log.fatal(e);
		}
		return map;
	}

	public static Map fromList(List list) {
		Map map = new HashMap();
		try {
			for (int i = 0; i < list.size(); i++) {
				// Uses equals, so non-string elements are kept; a null element throws and ends the
				// loop with the partial map.
				if (!list.get(i).equals(""))
					map.put(list.get(i), list.get(i));
			}
		} catch (Exception e) {
			Log.fatal(e);
		}
		list = null;
		return map;
	}

	/**
	 * Linear scan that returns the first key whose value equals value, with null matching null;
	 * for duplicate values the result depends on iteration order.
	 */
	public static Object getKeyByValue(Map map, Object value) {
		try {
			Iterator it = map.keySet().iterator();
			while (it.hasNext()) {
				Object key = it.next();
				if (java.util.Objects.equals(map.get(key), value)) {
					return key;
				}
			}
			return null;
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		} finally {
			map = null;
			value = null;
		}
	}

	/**
	 * Same scan over MAP.
	 */
	public Object getKeyByValue(Object value) {
		try {
			Iterator it = MAP.keySet().iterator();
			while (it.hasNext()) {
				Object key = it.next();
				if (java.util.Objects.equals(MAP.get(key), value)) {
					return key;
				}
			}
			return null;
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		} finally {
			value = null;
		}
	}

	public static Object getValue(Map map, Object key) {
		try {
			return map.get(key);
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		} finally {
			map = null;
			key = null;
		}
	}

	public Object getValue(Object key) {
		try {
			return MAP.get(key);
		} catch (Exception e) {
			Log.fatal(e);
			return null;
		} finally {
			key = null;
		}
	}

	/**
	 * Moves the value to newKey and removes oldKey, overwriting any entry already at newKey.
	 * Nothing happens when either key is null, the keys are equal or oldKey is absent.
	 */
	public Map renameKey(Object oldKey, Object newKey) {
		try {
			if (MAP != null) {
				if (oldKey != null && newKey != null && !oldKey.equals(newKey) && MAP.containsKey(oldKey)) {
					MAP.put(newKey, MAP.get(oldKey));
					MAP.remove(oldKey);
				}
			}
			return MAP;
		} catch (Exception e) {
			Log.fatal(e);
			return MAP;
		} finally {
			oldKey = null;
			newKey = null;
		}
	}

	/**
	 * Reads the arguments as old/new pairs, stepping by two, and ignores an odd trailing key.
	 * Pairs apply in order, so (a, b, b, c) moves a's value to c.
	 */
	public Map renameKey(Object... oldAndNewKeys) {
		try {
			if (MAP != null) {
				if (oldAndNewKeys != null) {
					for (int i = 0; i < oldAndNewKeys.length - 1; i++, i++) {
						MAP = renameKey(oldAndNewKeys[i], oldAndNewKeys[i + 1]);
					}
				} else {
					return null;
				}
			} else {
				return null;
			}
			return MAP;
		} catch (Exception e) {
			Log.fatal(e);
			return MAP;
		} finally {
			oldAndNewKeys = null;
		}
	}

	/**
	 * Changes and returns the same map.
	 */
	public static Map renameKey(Map map, Object oldKey, Object newKey) {
		try {
			if (map != null) {
				if (oldKey != null && newKey != null && !oldKey.equals(newKey) && map.containsKey(oldKey)) {
					map.put(newKey, map.get(oldKey));
					map.remove(oldKey);
				}
			}
		} catch (Exception e) {
			Log.fatal(e);
		}
		oldKey = null;
		newKey = null;
		return map;
	}

	/**
	 * Same pairing rules as the instance version, applied to the given map.
	 */
	public static Map renameKey(Map map, Object... oldAndNewKeys) {
		try {
			if (map != null) {
				if (oldAndNewKeys != null) {
					for (int i = 0; i < oldAndNewKeys.length - 1; i++, i++) {
						Maps.renameKey(map, oldAndNewKeys[i],
								oldAndNewKeys[i + 1]);
					}
				} else {
					return null;
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			Log.fatal(e);
		}
		oldAndNewKeys = null;
		return map;
	}

	/**
	 * Because MAP is a copy, the map given to the constructor keeps its entries.
	 */
	public void clear() {
		try {
			if (MAP != null)
				MAP.clear();
			MAP = null;
		} catch (Throwable e) {
			Log.fatal(e);
		}
	}

	protected void finalize() {
		try {
			super.finalize();
			this.clear();
		} catch (Throwable e) {
			Log.fatal(e);
		}
	}
}
