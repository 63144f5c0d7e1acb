/*
 * Declares a public class with only an empty no-argument constructor.
 */
package fx.sql;

public class Persistence 
{	
	public Persistence() 
	{
                   
	}
}
