/*
 * Holds rows as a list of maps and totals their values, either down one key across every row or
 * across all values of one row. Constructors and setList overloads fill the shared LIST, summary
 * methods read it, and clear sets it to null, after which the summaries return 0 or null. Summary
 * failures are logged and returned as 0 or null.
 */
package fx.math;

import fx.lang.Dbl;
import fx.lang.Int;
import fx.system.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Matrix {

	// init
	private List<Map> LIST = new ArrayList<>();

	/**
	 * Copies the caller's list so its later changes do not reach this matrix; a null argument
	 * leaves LIST null.
	 */
	public void setList(List<Map> list) {
		this.LIST = list != null ? new ArrayList<>(list) : null;
	}

	/**
	 * Appends each list's rows to the current LIST instead of replacing it, so repeated calls
	 * accumulate rows.
	 */
	public void setList(List<Map>... lists) {
		if (lists != null && lists.length > 0) {
			for (int idx = 0; idx < lists.length; idx++) {
				addList(lists[idx]);
			}
		}
	}

	public void addList(List<Map> list) {
		LIST.addAll(list);
	}

	public void addMap(Map list) {
		LIST.add(list);
	}

	public void setList(Map... maps) {
		if (maps != null && maps.length > 0) {
			for (int idx = 0; idx < maps.length; idx++) {
				addMap(maps[idx]);
			}
		}
	}

	public List<Map> getList() {
		return LIST;
	}

	public Matrix() {
		return;
	}

	public Matrix(Map... maps) {
		setList(maps);
	}

	public Matrix(List<Map> list) {
		setList(list);
	}

	public Matrix(List<Map>... lists) {
		setList(lists);
	}

	// summary
	public double summaryVertical(Object key) {
		// Adds the value under key from each row in list order; rows {a=1,b=2} and {a=3,b=4} give
		// 4 for key "a".
		double result = 0d;
		try {
			if (LIST != null && LIST.size() > 0 ) {
				for (int idx = 0; idx < LIST.size(); idx++) {
					result += Dbl.get(LIST.get(idx).get(key));
				}
				return result;
			} 
			return result;

		} catch (Exception e) {
			Log.fatal(e);
			return 0d;
		} finally {
			result = 0d; key = null;
		}
	}

	/**
	 * A null row gives 0, and an index outside the list throws inside the try, is logged, and also
	 * yields 0; with the rows above, index 0 gives 3.
	 */
	public double summaryHorizontal(int index) {
		double result = 0d;
		try {
			if (LIST != null && LIST.size() > 0 && LIST.get(index) != null) {
				for (Object key : (LIST.get(index)).keySet()) {
					result += Dbl.get(LIST.get(index).get(key));
				}
				return result;
			} 

			return result;

		} catch (Exception e) {
			Log.fatal(e);
			return 0d;
		} finally {
			index = 0; result = 0d;
		}
	}

	public double summaryHorizontal(Object index) {
		return summaryHorizontal(Int.get(index));
	}

	/**
	 * Result keeps argument order because it is a LinkedHashMap, and is null when the matrix is
	 * empty or no keys are passed.
	 */
	public Map getMapSummaryVertical(Object... keys) {
		Map map = null;
		try {
			if ((LIST != null && keys != null) && LIST.size() > 0 && keys.length > 0) {
				map = new LinkedHashMap();
				for (int idx = 0; idx < keys.length; idx++) {
					map.put(keys[idx], summaryVertical(keys[idx]));
				}
				return map;
			} 

			return null;

		} catch (Exception e) {
			Log.fatal(e);
			return null;
		} finally {
			keys = null; map = null;
		}
	}

	public Map getMapSummaryHorizontal(Object... keys) {
		Map map = null;
		try {
			if ((LIST != null && keys != null) && LIST.size() > 0 && keys.length > 0) {
				map = new LinkedHashMap();
				for (int idx = 0; idx < keys.length; idx++) {
					map.put(keys[idx], summaryHorizontal(keys[idx]));
				}
				return map;
			}

			return null;

		} catch (Exception e) {
			Log.fatal(e);
			return null;
		} finally {
			keys = null; map = null;
		}
	}

	// destructor
	public void clear() {
		try {
			if (LIST != null) {
				LIST.clear();
			}
			LIST = null;
		} catch (Throwable e) {
			Log.fatal(e);
		}
	}

	@Override
	protected void finalize() {
		try {
			super.finalize();
			this.clear();
		} catch (Throwable e) {
			Log.fatal(e);
		}
	}
}
