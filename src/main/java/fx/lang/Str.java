package fx.lang;

import fx.system.Log;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.regex.Pattern;

/**
 * Holds the string form of one value. Most static helpers map null input to "" and log any caught
 * exception through Log.fatal instead of passing it on.
 */
public class Str 
{
	/**
	 * The value constructors store "" for null input. VALUE is null only after the no-arg
	 * constructor or clear().
	 */
	private String 			VALUE;
	
	/* Constanta */
	public static final byte PAD_LEFT = 1;
	public static final byte PAD_RIGHT = 2;
	
	/**
	 * Constructor
	 * 
	 * @param in String Value  
	 */
	public Str(String in) {
		VALUE = get(in);
	}
	
	/**
	 * Constructor
	 * 
	 * @param in Object Value  
	 */
	public Str(Object in) {
		VALUE = get(in);
	}
	
	/**
	 * Constructor
	 * 
	 * @param in int  
	 */
	public Str(int in) {
		VALUE = get(in);
	}
	
	/**
	 * Constructor
	 * 
	 * @param in long  
	 */
	public Str(long in) {
		VALUE = get(in);
	}
	
	/**
	 * Constructor
	 * 
	 * @param in float  
	 */
	public Str(float in) {
		VALUE = get(in);
	}
	
	/**
	 * Constructor
	 * 
	 * @param in double  
	 */
	public Str(double in) {
		VALUE = get(in);
	}
	
	/**
	 * Constructor
	 * 
	 * @param in Integer  
	 */
	public Str(Integer in) {
		VALUE = get(in);
	}
	
	/**
	 * Constructor
	 * 
	 * @param in Long  
	 */
	public Str(Long in) {
		VALUE = get(in);
	}
	
	/**
	 * Constructor
	 * 
	 * @param in Float  
	 */
	public Str(Float in) {
		VALUE = get(in);
	}
	
	/**
	 * Constructor
	 * 
	 * @param in Double  
	 */
	public Str(Double in) {
		VALUE = get(in);
	}
	
	/**
	 * Constructor
	 * 
	 * @param in BigInteger  
	 */
	public Str(BigInteger in) {
		VALUE = get(in);
	}
	
	/**
	 * Constructor
	 * 
	 * @param in BigDecimal  
	 */
	public Str(BigDecimal in) {
		VALUE = get(in);
	}
		
	/**
	 * Constructor
	 */
	public Str() {}
	
	/**
	 * Set An Null String
	 * 
	 * @param static String value
	 * @return String value  
	 */
	public static String set(String value) {
		try {
			if(value != null) {
				return value;
			}
			
			return "";
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			// Assigning the parameter in finally changes only the local copy, since the returned
			// value is already fixed. The same holds for every such finally block in this class.
			value 	= null;
		}
	}
	
	/**
	 * Set An Null String
	 * 
	 * @param static Object value
	 * @return String value  
	 */
	public static String set(Object value) {
		try {
			if(value != null) {
				// toString() goes back through set(String), so a toString() that returns null
				// still yields "".
				return set(value.toString());
			}
			
			return "";
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= null;
		}
	}
	
	/**
	 * Set An Null String
	 * 
	 * @param static int value
	 * @return String value  
	 */
	public static String set(int value) {
		try {
			return set(String.valueOf(value));
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= 0;
		}
	}
	
	/**
	 * Set An Null String
	 * 
	 * @param static long value
	 * @return String value  
	 */
	public static String set(long value) {
		try {
			return set(String.valueOf(value));
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= 0;
		}
	}
	
	/**
	 * Set An Null String
	 * 
	 * @param static float value
	 * @return String value  
	 */
	public static String set(float value) {
		try {
			return set(String.valueOf(value));
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= 0;
		}
	}
	
	/**
	 * Set An Null String
	 * 
	 * @param static double value
	 * @return String value  
	 */
	public static String set(double value) {
		try {
			return set(String.valueOf(value));
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= 0;
		}
	}
	
	/**
	 * Set An Null String
	 * 
	 * @param static Integer value
	 * @return String value  
	 */
	public static String set(Integer value) {
		try {
			if(value != null) {
				return set(value.toString());
			}
			
			return "";
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= null;
		}
	}
	
	/**
	 * Set An Null String
	 * 
	 * @param static Long value
	 * @return String value  
	 */
	public static String set(Long value) {
		try {
			if(value != null) {
				return set(value.toString());
			}
			
			return "";
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= null;
		}
	}
	
	/**
	 * Set An Null String
	 * 
	 * @param static BigInteger value
	 * @return String value  
	 */
	public static String set(BigInteger value) {
		try {
			if(value != null) {
				return set(value.toString());
			}
			
			return "";
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= null;
		}
	}
	
	/**
	 * Set An Null String
	 * 
	 * @param static Float value
	 * @return String value  
	 */
	public static String set(Float value) {
		try {
			if(value != null) {
				return set(value.toString());
			}
			
			return "";
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= null;
		}
	}
	
	/**
	 * Set An Null String
	 * 
	 * @param static Double value
	 * @return String value  
	 */
	public static String set(Double value) {
		try {
			if(value != null) {
				return set(value.toString());
			}
			
			return "";
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= null;
		}
	}

	/**
	 * Set An Null String
	 * 
	 * @param static BigDecimal value
	 * @return String value  
	 */
	public static String set(BigDecimal value) {
		try {
			if(value != null) {
				return set(value.toString());
			}
			
			return "";
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= null;
		}
	}
	
	/**
	 * Get String
	 * 
	 * @param static Boolean value
	 * @return String value  
	 */
	public static String get(Boolean value) {
		try {
			if(value == null) {
				// A null Boolean reads as "false", unlike the other getters, which turn null into
				// "".
				return "false";
			} else {
				if(!value) {
					return "false";
				} else {
					return "true";
				}
			}
			
		} catch(Exception ex) {
			Log.fatal(ex);
			return "false";
		} finally {
			value 	= false;
		}
	}
	
	/**
	 * Get An Null String
	 * 
	 * @param static String value
	 * @return String value  
	 */
	public static String get(String value) {
		try {
			if(value != null) {
				return value;
			}
			
			return "";
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= null;
		}
	}
	
	/**
	 * Get An Null String
	 * 
	 * @param static Object value
	 * @return String value  
	 */
	public static String get(Object value) {
		try {
			if(value != null) {
				// toString() is returned directly, so a toString() that returns null comes back as
				// null.
				return value.toString();
			}
			
			return "";
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= null;
		}
	}
	
	/**
	 * Get An Null String
	 * 
	 * @param static Integer value
	 * @return String value  
	 */
	public static String get(Integer value) {
		try {
			if(value != null) {
				return value.toString();
			}
			
			return "";
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= null;
		}
	}
	
	/**
	 * Get An Null String
	 * 
	 * @param static Long value
	 * @return String value  
	 */
	public static String get(Long value) {
		try {
			if(value != null) {
				return value.toString();
			}
			
			return "";
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= null;
		}
	}
	
	/**
	 * Get An Null String
	 * 
	 * @param static BigInteger value
	 * @return String value  
	 */
	public static String get(BigInteger value) {
		try {
			if(value != null) {
				return value.toString();
			}
			
			return "";
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= null;
		}
	}
	
	/**
	 * Get An Null String
	 * 
	 * @param static Float value
	 * @return String value  
	 */
	public static String get(Float value) {
		try {
			if(value != null) {
				return value.toString();
			}
			
			return "";
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= null;
		}
	}
	
	/**
	 * Get An Null String
	 * 
	 * @param static Double value
	 * @return String value  
	 */
	public static String get(Double value) {
		try {
			if(value != null) {
				return value.toString();
			}
			
			return "";
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= null;
		}
	}

	/**
	 * Get String
	 * 
	 * @param static int value
	 * @return String  
	 */
	public static String get(int value) {
		try {
			return String.valueOf(value);
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= 0;
		}
	}
	
	/**
	 * Get String
	 * 
	 * @param static long value
	 * @return String  
	 */
	public static String get(long value) {
		try {
			return String.valueOf(value);
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= 0;
		}
	}
	
	/**
	 * Get String
	 * 
	 * @param static float value
	 * @return String  
	 */
	public static String get(float value) {
		try {
			return String.valueOf(value);
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= 0;
		}
	}
	
	/**
	 * Get String
	 * 
	 * @param static double value
	 * @return String  
	 */
	public static String get(double value) {
		try {
			// String.valueOf gives forms such as "1.0E10", "NaN" and "Infinity", not plain
			// decimals.
			return String.valueOf(value);
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= 0;
		}
	}
	
	/**
	 * Get String
	 * 
	 * @param static boolean value
	 * @return String  
	 */
	public static String get(boolean value) {
		try {
			if(!value) {
				return "false";
			} else {
				return "true";
			}
		} catch(Exception ex) {
			Log.fatal(ex);
			return "false";
		} finally {
			value 	= false;
		}
	}
	
	/**
	 * Get An Null String
	 * 
	 * @param static BigDecimal value
	 * @return String value  
	 */
	public static String get(BigDecimal value) {
		try {
			if(value != null) {
				// BigDecimal.toString can use exponent form: new BigDecimal("1E+3") stays "1E+3".
				return value.toString();
			}
			
			return "";
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			value 	= null;
		}
	}
		
	/**
	 * Reverse String
	 * 
	 * @param static String value
	 * @return String value  
	 */
	public static String rev(String value) {
		StringBuilder result = new StringBuilder();
		try 
		{
			// Walks from the last index down, copying one UTF-16 char per step: "abc" gives "cba".
			// A null value throws on length(), and the catch turns that into "".
			for(int i = value.length(); i > 0; i--)
			{
				result.append(value.substring(i - 1, i));
			}
			
			return set(result.toString());
		} catch(Exception ex) {
			Log.fatal(ex);
			return "";
		} finally {
			result = null;
			value = null;
		}
	}
	
	/**
	 * Padding String
	 * 
	 * @param static String value, paddingLength, paddingString, paddingType
	 * @return String value  
	 */
	public static String pad(String str, int fieldLength,String token, int mode) {
		// The padding count is fieldLength minus the current length, so a string already at or
		// over fieldLength comes back unchanged and is never cut. The token is appended whole each
		// time: "7" padded left to 3 with "0" gives "007", but with "ab" gives "abab7".
		StringBuilder sb = new StringBuilder();
		try
		{
		    /** Build the padding **/
		    for(int i=0; i < fieldLength-str.length();i++)
		    	sb.append(token);
		    
		    /** Left side padding **/
		    if(mode == PAD_LEFT)
		    	return sb.toString() + str;
		    
		    /** Right side padding **/
		    else if(mode == PAD_RIGHT)
		    	return str + sb.toString();
		    
		    // Any mode other than PAD_LEFT or PAD_RIGHT returns the input without padding.
		    return str;
		}
		catch(Exception ex)
		{
			Log.fatal("Fatal Error when set padding in string " + str + " with " + token + " and length" + fieldLength);
			Log.fatal(ex);
			return "";
		}
		finally
		{
			sb = null;
			str = null;
			fieldLength = 0;
			token = null;
			mode = 0;
		}
	}
	
	/**
	 * Padding String
	 * 
	 * @param static Object value, paddingLength, paddingString, paddingType
	 * @return String value  
	 */
	public static String pad(Object str, int fieldLength,Object token, int mode) {
		// A null str or token throws NullPointerException here, outside the catch of the String
		// overload.
		return pad(str.toString(), fieldLength, token.toString(), mode);
	}

	/**
	 * String Array to String
	 * 
	 * @param static String array
	 * @return String value  
	 */
	public static String toString(String[] array) {
		StringBuilder sb = new StringBuilder();
		try
		{
			sb.append("[");
			for(int i=0;i<array.length;i++) {
				sb.append(array[i].toString()+",");
			}
			
			// The last comma is dropped only when at least one element was written: {"a","b"}
			// gives "[a,b]" and an empty array gives "[]". A null element throws in the loop and
			// the catch returns "[]".
			return sb.toString().substring(0, sb.length() - (array.length > 0 ? 1 : 0))+"]";
		}
		catch(Exception ex)
		{
			Log.fatal("Fatal Error when set String Array ("+String.valueOf(array)+") to String");
			Log.fatal(ex);
			return "[]";
		}
		finally
		{
			sb = null;
			array = null;
		}
	}
	
	/**
	 * Object Array to String
	 * 
	 * @param static Object array
	 * @return String value  
	 */
	public static String toString(Object[] array) {
		StringBuilder sb = new StringBuilder();
		try
		{
			sb.append("[");
			for(int i=0;i<array.length;i++) {
				sb.append(array[i].toString()+",");
			}
			
			return sb.toString().substring(0, sb.length() - (array.length > 0 ? 1 : 0))+"]";
		}
		catch(Exception ex)
		{
			Log.fatal("Fatal Error when set Object Array ("+String.valueOf(array)+") to String");
			Log.fatal(ex);
			return "[]";
		}
		finally
		{
			sb = null;
			array = null;
		}
	}

	/**
	 * String Array to Split Array
	 * 
	 * @param static String array, separator [wherever to mean ","]
	 * @return String value  
	 */
	public static String toSplit(String[] array, String separator) {
		StringBuilder sb = new StringBuilder();
		try
		{
			if(separator == null)
				separator = ",";
			
			for(int i=0;i<array.length;i++)
				sb.append(array[i].toString()+separator);
			
			// The trailing separator is cut by its own length: {"a","b"} with "; " builds "a; b; "
			// and returns "a; b". An empty array makes the end index negative, and a null element
			// throws in the loop; both are caught and give "".
			return sb.toString().substring(0, sb.length() - separator.length());
		}
		catch(Exception ex)
		{
			Log.fatal("Fatal Error when set String Array ("+String.valueOf(array)+") to Split("+separator+")");
			Log.fatal(ex);
			return "";
		}
		finally
		{
			sb = null;
			array = null;
			separator = null;
		}
	}
	
	/**
	 * String Array to Split Array
	 * 
	 * @param static String array
	 * @return String value  
	 */
	public static String toSplit(String[] array) {
		try
		{
			return toSplit(array, ",");
		}
		catch(Exception ex)
		{
			Log.fatal("Fatal Error when set String Array ("+String.valueOf(array)+") to Split");
			Log.fatal(ex);
			return "";
		}
		finally
		{
			array = null;
		}
	}
	
	/**
	 * Object Array to Split Array
	 * 
	 * @param static Object array, separator [wherever to mean ","]
	 * @return String value  
	 */
	public static String toSplit(Object[] array, String separator) {
		StringBuilder sb = new StringBuilder();
		try
		{
			if(separator == null) {
				separator = ",";
			}
			
			for(int i=0;i<array.length;i++) {
				sb.append(array[i].toString()+separator);
			}
			
			// Same cut as the String[] overload: an empty array or a null element ends in the
			// catch and gives "".
			return sb.toString().substring(0, sb.length() - separator.length());
		}
		catch(Exception ex)
		{
			Log.fatal("Fatal Error when set String Array ("+String.valueOf(array)+") to Split("+separator+")");
			Log.fatal(ex);
			return "";
		}
		finally
		{
			sb = null;
			array = null;
			separator = null;
		}
	}
	
	/**
	 * Object Array to Split Array
	 * 
	 * @param static Object array
	 * @return String value  
	 */
	public static String toSplit(Object[] array) {
		try
		{
			return toSplit(array, ",");
		}
		catch(Exception ex)
		{
			Log.fatal("Fatal Error when set String Array ("+String.valueOf(array)+") to Split");
			Log.fatal(ex);
			return "";
		}
		finally
		{
			array = null;
		}
	}
	
	/**
	 * Fit String
	 * 
	 * @param static String value
	 * @return String value  
	 */
	private static String STRFIT(String value){
		String result = value;
		try
		{
			// Each replace is a single left-to-right pass, so runs of blanks shrink in stages
			// rather than at once. Seven spaces become four, then two, then one. Each tab first
			// turns into one space.
			result = value.replace("\t\t", " ").replace("\t", " ").replace("    ", " ").replace("   ", " ").replace("  ", " ").replace("  ", " ").trim();
		}
		catch(Exception ex)
		{
			Log.fatal("Fatal Error when fit " + value);
			Log.fatal(ex);
			return "";
		}
		finally
		{
			value 	= null;
		}
		
		return result;
	}
	
	/**
	 * Fit String
	 * 
	 * @param static String value
	 * @return String value  
	 */
	public static String fit(String value) {
		String result = value;
		try
		{
			// get turns null into "" first, so STRFIT is never handed null from here.
			result = STRFIT(get(value));
		}
		catch(Exception ex)
		{
			Log.fatal("Fatal Error when fit " + value);
			Log.fatal(ex);
			return "";
		}
		finally
		{
			value 	= null;
		}
		
		return result;
	}
	
	/**
	 * Fit String
	 * 
	 * @param static Object value
	 * @return String value  
	 */
	public static String fit(Object value) {
		String result = "";
		try
		{
			result = STRFIT(get(value));
		}
		catch(Exception ex)
		{
			Log.fatal("Fatal Error when fit " + value.toString());
			Log.fatal(ex);
			return "";
		}
		finally
		{
			value 	= null;
		}
		
		return result;
	}
	
	/**
	 * Count Length
	 * 
	 * @param static String value
	 * @return int value  
	 */
	public static int len(String value){
		int result = 0;
		try
		{
			// Null input throws on length() and yields 0 through the catch.
			result = value.length();
		}
		catch(Exception ex)
		{
			Log.fatal(ex);
			return 0;
		}
		finally
		{
			value 	= null;
		}
		
		return result;
	}
	
	/**
	 * Count Length
	 * 
	 * @param static Object value
	 * @return int value  
	 */
	public static int len(Object value){
		// Null here throws NullPointerException instead of returning 0.
		return len(value.toString());
	}
	
	/**
	 * Upper String
	 * 
	 * @param static String value
	 * @return String value  
	 */
	public static String toUpper(String string){
		String temp = "";
		try
		{
			// Upper-cases with the default locale, so the result for letters such as i can differ
			// between machines.
			temp = get(string).toUpperCase();
		}
		catch(Exception ex)
		{
			Log.fatal("Fatal Error when set " + string + " to uppercase");
			Log.fatal(ex);
			return "";
		}
		finally
		{
			string 	= null;
		}
		
		return temp;
	}
	
	/**
	 * Upper String
	 * 
	 * @param static Object value
	 * @return String value  
	 */
	public static String toUpper(Object str){
		return toUpper(str.toString());
	}
	
	/**
	 * Lower set An String
	 * 
	 * @param static String value
	 * @return String value  
	 */
	public static String toLower(String string){
		String temp = "";
		try
		{
			// Lower-cases with the default locale, as toUpper does.
			temp = set(string).toLowerCase();
		}
		catch(Exception ex)
		{
			Log.fatal("Fatal Error when set " + string + " to lowercase");
			Log.fatal(ex);
			return "";
		}
		finally
		{
			string 	= null;
		}
		
		return temp;
	}
	
	/**
	 * Lower set An String
	 * 
	 * @param static Object value
	 * @return String value  
	 */
	public static String toLower(Object string){
		return toLower(get(string));
	}
	
	/**
	 * Trims String
	 * 
	 * @param static String value
	 * @return String value  
	 */
	public static String trim(String string){
		String temp = "";
		try
		{
			temp = get(string).trim();
		}
		catch(Exception ex)
		{
			Log.fatal("Fatal Error when trim " + string);
			Log.fatal(ex);
			return "";
		}
		finally
		{
			string 	= null;
		}
		
		return temp;
	}
	
	/**
	 * ltrim String
	 * 
	 * @param static String value
	 * @return String value  
	 */
	public static String ltrim(String s) {
		String temp = "";
		try
		{
			// \s matches only ASCII whitespace here, while String.trim() strips every char up to
			// U+0020. So ltrim, rtrim and trim can disagree on control characters.
			temp = Pattern.compile("^\\s+").matcher(get(s)).replaceAll("");
		}
		catch(Exception ex)
		{
			Log.fatal(ex);
			return "";
		}
		finally
		{
			s 	= null;
		}
		
		return temp;
	}
	
	/**
	 * rtrim String
	 * 
	 * @param static String value
	 * @return String value  
	 */
	public static String rtrim(String s) {
		String temp = "";
		try
		{
			
			// Same ASCII whitespace set as ltrim, anchored at the end.
			temp = Pattern.compile("\\s+$").matcher(get(s)).replaceAll("");
		}
		catch(Exception ex)
		{
			Log.fatal(ex);
			return "";
		}
		finally
		{
			s 	= null;
		}
		
		return temp;
	}
	
	/**
	 * Trims String
	 * 
	 * @param static Object value
	 * @return String value  
	 */
	public static String trim(Object string){
		return trim(string.toString());
	}
	
	/**
	 * Position String at String
	 * 
	 * @param static String value
	 * @return int  
	 */
	public static int pos(String string, String match) {
		int temp = -1;
		try
		{
			// Null on either side is read as "". An empty match gives 0 and no match gives -1.
			temp = set(string).indexOf(set(match));
		}
		catch(Exception ex)
		{
			Log.fatal(ex);
			return -1;
		}
		finally
		{
			string 	= null;
		}
		
		return temp;
	}
	
	/**
	 * Position String at String
	 * 
	 * @param static Object value
	 * @return int  
	 */
	public static int pos(Object string, Object match) {
		return pos(string.toString(), match.toString());
	}
	
	/**
	 * Set An String into First String Length
	 * 
	 * @param static String value
	 * @return String  
	 */
	public static String ucfirst(String string) {
		String temp = "";
		try
		{
			// An empty string throws on substring(0, 1) and, like null, comes back as "". Only the
			// first char is upper-cased; the rest is kept as is.
			temp = set(string.substring(0, 1).toUpperCase() + string.substring(1, string.length()));
		}
		catch(Exception ex)
		{
			Log.fatal(ex);
			return "";
		}
		finally
		{
			string 	= null;
		}
		
		return temp;
	}
	
	/**
	 * Set An String into First String Length
	 * 
	 * @param static Object value
	 * @return String  
	 */
	public static String ucfirst(Object string) {
		return ucfirst(string.toString());
	}
	
	/**
	 * Set An StringBuilder into First String Length
	 * 
	 * @param static StringBuilder value
	 * @return String  
	 */
	public static String ucfirst(StringBuilder buff) {
		return ucfirst(buff.toString());
	}
	
	/**
	 * Set An First String Word Length
	 * 
	 * @param static String value
	 * @return String  
	 */
	public static String ucwords(String string) {
		String temp = "";
		StringBuilder words = new StringBuilder();
		try
		{
			temp = set(string.trim());
			String[] word = temp.split(" ");
			temp = null;
			
			for(int i=0;i<word.length;i++) {
				word[i] =  set(word[i]);
				// Splitting on single spaces gives one empty piece for each extra space, and each
				// empty piece writes one space. So "a  b" becomes "A  B" and inner runs keep their
				// width. Only the first char of a word is raised, and tabs do not separate words.
				if(word[i].isEmpty()) { words.append(" "); continue; }
				words.append(word[i].substring(0, 1).toUpperCase() + word[i].substring(1, word[i].length()) + " ");
				word[i] = null;
			}
			word = null;
			temp = words.toString().trim();
		}
		catch(Exception ex)
		{
			Log.fatal(ex);
			return "";
		}
		finally
		{
			string 	= null;
			words = null;
		}
		
		return temp;
	}
	
	/**
	 * Set An First String Word Length
	 * 
	 * @param static Object value
	 * @return String  
	 */
	public static String ucwords(Object string) {
		return ucwords(string.toString());
	}
	
	/**
	 * Return Substring
	 * 
	 * @param static String value, int start, int length
	 * @return String  
	 */
	public static String substring(String string, int start, int length) {
		String result = "";
		try
		{
			// The third argument is a length, not an end index: ("hello", 1, 3) gives "ell". A
			// range past the end, or a negative start or length, throws and the catch returns "".
			result = set(string).substring(start, start + length);
		}
		catch(Exception ex)
		{
			Log.fatal(ex);
			return "";
		}
		finally
		{
			string 	= null;
			start = 0;
			length = 0;
		}
		
		return result;
	}
	
	/**
	 * Return Substring
	 * 
	 * @param static Object value, Object start, Object length
	 * @return String  
	 */
	public static String substring(Object string, Object start, Object length) {
		return substring(string.toString(), Int.get(start), Int.get(length));
	}
	
	/**
	 * Strip String Spaces
	 * 
	 * @param static String value
	 * @return String  
	 */
	public static String stripspaces(String string){
		String temp = "";
		try
		{
			if(string != null) {
				// The last replace alone removes every plain space. Tabs and other whitespace
				// stay, except at the ends, where trim drops them. Null input leaves the result
				// "".
				temp = set(string).replace("  ", "").replace("  ", "").replace(" ", "").trim();
			}
		}
		catch(Exception ex)
		{
			Log.fatal(ex);
			return "";
		}
		finally
		{
			string 	= null;
		}
		
		return temp;
	}
	
	/**
	 * Checking Is Null String
	 * 
	 * @param static String value
	 * @return boolean  
	 */
	public static boolean isNull(String value) {
		try
		{
			if(value == null) {
				return true;
			}
		}
		catch (Exception ex)
		{
			Log.fatal(ex);
			return false;
		}
		finally
		{
			value= null;
		}
		
		return false;
	}
	
	/**
	 * Checking Is Null String
	 * 
	 * @param static Object value
	 * @return boolean  
	 */
	public static boolean isNull(Object value) {
		// True for null, or for an object whose toString() returns null.
		return value == null || isNull(value.toString());
	}
	
	/**
	 * Checking Is Empty String
	 * 
	 * @param static String value
	 * @return boolean  
	 */
	public static boolean isEmpty(String value) {
		try
		{
			// Null does not count as empty here. Only "" gives true, and a string of spaces gives
			// false.
			if(value == null) {
				return false;
			} else {
				if(value.equals(""))
					return true;
			}
		}
		catch (Exception ex)
		{
			Log.fatal(ex);
			return false;
		}
		finally
		{
			value= null;
		}
		
		return false;
	}
	
	/**
	 * Checking Is Empty String
	 * 
	 * @param static Object value
	 * @return boolean  
	 */
	public static boolean isEmpty(Object value) {
		// False for null, matching isEmpty(String).
		return value != null && isEmpty(value.toString());
	}
	
	/**
	 * Convert Variable Type to String
	 * 
	 * @return String  
	 */
	@Override
	public String toString() {
		// Returns null for an instance built with no arguments, or after clear().
		return VALUE;
	}
	
	/**
	 * Clearing Variable by Waiting Garbage Collector
	 */
	public void clear()
	{
		try
		{
			VALUE = null;
		}
		catch(Throwable ex)
		{
			Log.fatal(ex);
		}
		finally
		{
			finalize();
		}
	}
	
	/**
	 * Finalize
	 */
	@Override
	protected void finalize() 
	{
		try {
	        super.finalize();
	    	VALUE = null;
		} catch (Throwable ex) {
			Log.fatal(ex);
		}
	}
}
