package fx.lang;

import fx.system.Log;

import java.util.Map;

/**
 * Fills placeholders written as PREFIX{key} in the content with the matching map values.
 */
public class TagLib 
{
	private Map		VALUE;
	private String	CONTENT;
	private String	PREFIX;
	
	/**
	 * Constructor
	 * 
	 * @param value Map value  
	 */
	public TagLib(Map value) {
		VALUE = value;
	}
	
	/**
	 * Constructor
	 * 
	 * @param content String content  
	 */
	public TagLib(String content) {
		CONTENT = content;
	}
	
	/**
	 * Constructor
	 * 
	 * @param content String content
	 * @param value Map value
	 * @param prefix String prefix  
	 */
	public TagLib(String content, Map value, String prefix) {
		CONTENT = content;
		VALUE = value;
		PREFIX = prefix;
	}
		
	/**
	 * Constructor
	 */
	public TagLib() {}
	
	/**
	 * Getter And Setter SetContent
	 * 
	 * @param content String content
	 */
	public void setContent(String content) {
		CONTENT = content;
	}
	
	/**
	 * Getter And Setter GetContent
	 * 
	 * @return String content
	 */
	public String getContent() {
		return CONTENT;
	}

	/**
	 * Getter And Setter SetValue
	 * 
	 * @param value Map value
	 */
	public void setValue(Map value) {
		VALUE = value;
	}
	
	/**
	 * Getter And Setter GetValue
	 * 
	 * @return Map value
	 */
	public Map getValue() {
		return VALUE;
	}

	/**
	 * Getter And Setter SetPrefix
	 * 
	 * @param prefix String prefix
	 */
	public void setPrefix(String prefix) {
		PREFIX = prefix;
	}
	
	/**
	 * Getter And Setter GetPrefix
	 * 
	 * @return String prefix
	 */
	public String getPrefix() {
		return PREFIX;
	}
	
	/**
	 * Replacement Method
	 * 
	 * @param String content
	 * @param Map value
	 * @param String prefix
	 */
	public String replace(String content, Map value, String prefix) {
		// CONTENT ends up holding the replaced text, so a later replace() with no arguments works
		// on that text.
		CONTENT = content;
		VALUE = value;
		PREFIX = prefix;
		try
		{
			// Replace every PREFIX{key} placeholder with its value
			for(Object key : value.keySet())
			{
				// Literal match, not a regex: with prefix "#" and map {n=5}, "n=#{n}" becomes
				// "n=5". A null map value inserts "". Keys go in the map's iteration order, so
				// whether a value holding another placeholder gets filled depends on that order.
				CONTENT = CONTENT.replace(PREFIX+"{"+key+"}", Str.get(VALUE.get(key)));
			}
			
			return CONTENT;
		}
		catch(OutOfMemoryError ex)
		{
			new TagLib().clear();
			return replace(content, value, prefix);
		}
		catch(Exception ex)
		{
			Log.fatal(ex);
			return CONTENT;
		}
		catch(Throwable ex)
		{
			Log.fatal(ex);
			return CONTENT;
		}
		finally
		{
			content = null;
			value = null;
			prefix = null;
		}
	}
	
	/**
	 * Replacement Method
	 * 
	 * @param Object content
	 * @param Map value
	 * @param Object prefix
	 */
	public String replace(Object content, Map value, Object prefix) {
		return replace(content.toString(), value, prefix.toString());
	}
	
	/**
	 * Replacement Method
	 * 
	 * @param String content
	 * @param Map value
	 */
	public String replace(String content, Map value) {
		try
		{
			// The default prefix is "#", so placeholders look like #{key}.
			return replace(content, value, "#");
		}
		catch(Exception ex)
		{
			Log.fatal(ex);
		}
		
		return null;
	}
	
	/**
	 * Replacement Method
	 * 
	 * @param Object content
	 * @param Map value
	 */
	public String replace(Object content, Map value) {
		try
		{		
			return replace(content.toString(), value, "#");
		}
		catch(Exception ex)
		{
			Log.fatal(ex);
		}
		
		return null;
	}
	
	/**
	 * Replacement Method
	 */
	public String replace() {
		return replace(CONTENT, VALUE, PREFIX);
	}
	
	/**
	 * Clearing Variable by Waiting Garbage Collector
	 */
	public void clear()
	{
		try
		{
			finalize();
			CONTENT = null;
			VALUE  = null;
			PREFIX = null;
		}
		catch(Exception ex) {}
	}
	
	/**
	 * Finalize
	 */
	@Override
	protected void finalize() 
	{
		try {
	        super.finalize();
	    	CONTENT = null;
	    	VALUE  = null;
	    	PREFIX = null;
		} catch (Throwable ex) {
			Log.fatal(ex);
		}
	}
}
