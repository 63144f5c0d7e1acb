/*
 * Exposes the year and zero-based month read once at class load, and builds integer lists of years
 * or months; both fields are public, non-final and never refreshed.
 */
package fx.util;

import java.util.ArrayList;
import java.util.List;

public class Calendar {

	public static int YEAR = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
	public static int MONTH = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH); 
	/*MONTH is java standard...
		0 January
		1 February
		2 March
		3 April
		4 May
		5 June
		6 July
		7 August
		8 September
		9 October
		10 November
		11 December
	 * */
	
	public static int getMonth(){
		return MONTH;
	}
	
	public static int getYear(){
		return YEAR;
	}
	
	@SuppressWarnings("rawtypes")
	public List getYearRange(int fromYear,int toYear){
		List year = new ArrayList();
		try{
			// Example: (2015, 2000) takes the else branch and yields 2015 down to 2000, 16 items;
			// equal bounds also go there and give one item.
			if (toYear > fromYear){
				//1989 - 2014
				for (int i = fromYear; i<=toYear; i++){
					year.add(i);
				}
			}else{
				//2015 - 2000
				for (int i = fromYear; i>=toYear; i--){
					year.add(i);
				}
			}
			
			return year;
		}catch (Exception e){
			return null;
		}finally{
			year=null;
		}
	}
	
	@SuppressWarnings("rawtypes")
	public List getMonthRange(){
		List months = new ArrayList();
		try{
			// Months run 1 to 12 here, unlike the zero-based MONTH.
			for (int i = 1; i<=12; i++){
				months.add(i);
			}
			return months;
		}catch (Exception e){
			return null;
		}finally{
			months=null;
		}
	}
	
}
