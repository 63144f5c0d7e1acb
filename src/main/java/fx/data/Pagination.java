/*
 * Holds paging state as plain mutable fields, with no checks on the values set. clear restores the
 * same defaults as the field initialisers: page 1, 10 rows per page and 0 total rows.
 */
package fx.data;

import fx.system.Log;

/** Page state of a pagination: current page (1-based), row size and total rows */
public class Pagination
{
	private int CURRENT_PAGE = 1;
	private int ROW_SIZE = 10;
	/**
	 * A long, so a total row count above the int range still fits.
	 */
	private long TOTAL_ROWS;

	public int getCurrentPage()
	{
		return CURRENT_PAGE;
	}

	public void setCurrentPage(int currentPage)
	{
		CURRENT_PAGE = currentPage;
	}

	public int getRowSize()
	{
		return ROW_SIZE;
	}

	public void setRowSize(int rowSize)
	{
		ROW_SIZE = rowSize;
	}

	public long getTotalRows()
	{
		return TOTAL_ROWS;
	}

	public void setTotalRows(long totalRows)
	{
		TOTAL_ROWS = totalRows;
	}

	public void clear()
	{
		try {
			CURRENT_PAGE = 1;
			ROW_SIZE = 10;
			TOTAL_ROWS = 0;
		}
		catch(Throwable e){Log.fatal(e);}
	}
}
