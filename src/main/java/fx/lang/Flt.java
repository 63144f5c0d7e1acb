package fx.lang;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * 	<b>Flt</b><br/>
 * 
 * 	Class e metoda per gestire i float nel sistema f(x)
 */

public class Flt {
	
	/**
	 * 	Valore double
	 */
	private double value;
	
	/**
	 * 	Imposta il valore
	 * 
	 * 	@param value
	 */
	public void setValue(int value) {
		// Only an int is accepted, and every int fits a double exactly.
		this.value = value;
	}
	
	/**
	 * 	Ottiene il valore
	 * 
	 * 	@return double
	 */
	public double getValue() { return this.value; }

	
	
	
	/**
	 * 	Costruttore con valore stringa
	 * 
	 * 	@param value
	 */
	public Flt(String value) {
		
		// Imposta il valore
		this.value = get(value);
		
		// Elimina il valore
		value = null;
		
	}
	
	/**
	 * 	Costruttore con valore object
	 * 
	 * 	@param value
	 */
	public Flt(Object value) {
		
		// Imposta il valore
		this.value = get(value);
		
		// Elimina il valore
		value = null;
		
	}
	
	/**
	 * 	Costruttore con valore int
	 * 
	 * 	@param value
	 */
	public Flt(int value) {
		
		// Imposta il valore
		this.value = get(value);
		
		// Elimina il valore
		value = 0;
		
	}
	
	/**
	 * 	Costruttore con valore long
	 * 
	 * 	@param value
	 */
	public Flt(long value) {
		
		// Imposta il valore
		this.value = get(value);
		
		// Elimina il valore
		value = 0;
		
	}
	
	/**
	 * 	Costruttore con valore float
	 * 
	 * 	@param value
	 */
	public Flt(float value) {
		
		// Imposta il valore
		this.value = get(value);
		
		// Elimina il valore
		value = 0;
		
	}
	
	/**
	 * 	Costruttore con valore double
	 * 
	 * 	@param value
	 */
	public Flt(double value) {
		
		// Imposta il valore
		this.value = get(value);
		
		// Elimina il valore
		value = 0;
		
	}
	
	/**
	 * 	Costruttore con valore Integer
	 * 
	 * 	@param value
	 */
	public Flt(Integer value) {
		
		// Imposta il valore
		this.value = get(value);
		
		// Elimina il valore
		value = null;
		
	}
	
	/**
	 * 	Costruttore con valore Long
	 * 
	 * 	@param value
	 */
	public Flt(Long value) {
		
		// Imposta il valore
		this.value = get(value);
		
		// Elimina il valore
		value = null;
		
	}
	
	/**
	 * 	Costruttore con valore Float
	 * 
	 * 	@param value
	 */
	public Flt(Float value) {
		
		// Imposta il valore
		this.value = get(value);
		
		// Elimina il valore
		value = null;
		
	}
	
	/**
	 * 	Costruttore con valore Double
	 * 
	 * 	@param value
	 */
	public Flt(Double value) {
		
		// Imposta il valore
		this.value = get(value);
		
		// Elimina il valore
		value = null;
		
	}
	
	
	
	
	/**
	 * 	Stabilisce il valore in float
	 * 
	 * 	@param value
	 */
	public static float set(int value) {
		
		// Float
		float f = value;
		
		// Pulizia
		value = 0;
		
		// Ritorna il float
		return f;
		
	}
	
	/**
	 * 	Stabilisce il valore in float
	 * 
	 * 	@param value
	 */
	public static float set(long value) {
		// The long is printed as decimal digits and parsed back, so it rounds to the nearest
		// float: 16777217 becomes 1.6777216E7, because a float holds integers exactly only up to
		// 2^24.
		try { return Float.parseFloat(Long.toString(value)); }
		catch (Exception ex) { ex = null; return 0; }
		finally { value = 0; }
	}	
	
	/**
	 * 	Stabilisce il valore in float
	 * 
	 * 	@param value
	 */
	public static float set(float value) {
		// Float.toString keeps enough digits to parse back to the same float, and parseFloat also
		// accepts "NaN" and "Infinity", so every input, NaN included, comes back as it went in.
		try { return Float.parseFloat(Float.toString(value)); }
		catch (Exception ex) { ex = null; return 0; }
		finally { value = 0; }
	}
	
	/**
	 * 	Stabilisce il valore in float
	 * 
	 * 	@param value
	 */
	public static float set(double value) {
		// The decimal text of the double is rounded straight to float, so values beyond the float
		// range come back as Infinity, as in 1.0E39, and very small ones come back as zero.
		try { return Float.parseFloat(Double.toString(value)); }
		catch (Exception ex) { ex = null; return 0; }
		finally { value = 0; }
	}
	
	/**
	 * 	Stabilisce il valore in float
	 * 
	 * 	@param value
	 */
	public static float set(Integer value) {
		// A null Integer gives 0, and so does a real zero.
		try { if (value != null) { float f = value.intValue(); value = null; return f; } else { value = null; return 0; }}
		catch (Exception ex) { ex = null; value = null; return 0; }
		finally { value = null; }
	}
	
	/**
	 * 	Stabilisce il valore in float
	 * 
	 * 	@param value
	 */
	public static float set(Long value) {
		// Long values above 2^24 round to the nearest float.
		try { if (value != null) { float f = value.floatValue(); value = null; return f; } else { value = null; return 0; }}
		catch (Exception ex) { ex = null; value = null; return 0; }
		finally { value = null; }
	}	
	
	/**
	 * 	Stabilisce il valore in float
	 * 
	 * 	@param value
	 */
	public static float set(BigInteger value) {
		// A BigInteger beyond the float range converts to Infinity, not to an exception.
		try { if (value != null) { float f = value.floatValue(); value = null; return f; } else { value = null; return 0; }}
		catch (Exception ex) { ex = null; value = null; return 0; }
		finally { value = null; }
	}	
	
	/**
	 * 	Stabilisce il valore in float
	 * 
	 * 	@param value
	 */
	public static float set(Float value) {
		try { if (value != null) { float f = value; value = null; return f; } else { value = null; return 0; }}
		catch (Exception ex) { ex = null; value = null; return 0; }
		finally { value = null; }
	}
	
	/**
	 * 	Stabilisce il valore in float
	 * 
	 * 	@param value
	 */
	public static float set(Double value) {
		// Narrowing the Double to float gives Infinity beyond the float range and keeps NaN.
		try { if (value != null) { float f = value.floatValue(); value = null; return f; } else { value = null; return 0; }}
		catch (Exception ex) { ex = null; value = null; return 0; }
		finally { value = null; }
	}
	
	/**
	 * 	Stabilisce il valore in float
	 * 
	 * 	@param value
	 */
	public static float set(BigDecimal value) {
		// A BigDecimal beyond the float range converts to Infinity, and a very small one converts
		// to zero.
		try { if (value != null) { float f = value.floatValue(); value = null; return f; } else { value = null; return 0; }}
		catch (Exception ex) { ex = null; value = null; return 0; }
		finally { value = null; }
	}
	
	/**
	 * 	Stabilisce il valore in float
	 * 
	 * 	@param value
	 */
	public static float set(String value) {
		// parseFloat trims leading and trailing whitespace and accepts forms such as "1.5f" and
		// "Infinity". Null and malformed text both give 0, the same as a real zero.
		try { if (value != null) { return Float.parseFloat(value); } else { return 0; } }
		catch (Exception ex) { ex = null; return 0; } 
	}
	
	/**
	 * 	Stabilisce il valore in float
	 * 
	 * 	@param value
	 */
	public static float set(Object value) {
		// Any object whose toString text is numeric works here, a StringBuilder holding "2.5" for
		// example.
		try { if (value != null) { return Float.parseFloat(value.toString()); } else { return 0; } }
		catch (Exception ex) { ex = null; return 0; } 
	}
	
	
	
	
	/**
	 * 	Ritorna un float
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static float get(Integer value) {
		try { if (value != null) { float f = value.intValue(); value = null; return f; } else { value = null; return 0; }}
		catch (Exception ex) { ex = null; value = null; return 0; }
		finally { value = null; }
	}
	
	/**
	 * 	Ritorna un float
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static float get(Long value) {
		try { if (value != null) { float f = value.floatValue(); value = null; return f; } else { value = null; return 0; }}
		catch (Exception ex) { ex = null; value = null; return 0; }
		finally { value = null; }
	}
	
	/**
	 * 	Ritorna un float
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static float get(BigInteger value) {
		try { if (value != null) { float f = value.floatValue(); value = null; return f; } else { value = null; return 0; }}
		catch (Exception ex) { ex = null; value = null; return 0; }
		finally { value = null; }
	}
	
	/**
	 * 	Ritorna un float
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static float get(Float value) {
		try { if (value != null) { float f = value; value = null; return f; } else { value = null; return 0; }}
		catch (Exception ex) { ex = null; value = null; return 0; }
		finally { value = null; }
	}
	
	/**
	 * 	Ritorna un float
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static float get(Double value) {
		try { if (value != null) { float f = value.floatValue(); value = null; return f; } else { value = null; return 0; }}
		catch (Exception ex) { ex = null; value = null; return 0; }
		finally { value = null; }
	}
	
	/**
	 * 	Ritorna un float
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static float get(BigDecimal value) {
		try { if (value != null) { float f = value.floatValue(); value = null; return f; } else { value = null; return 0; }}
		catch (Exception ex) { ex = null; value = null; return 0; }
		finally { value = null; }
	}
	
	/**
	 * 	Ritorna un float
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static float get(int value) {
		// Widening int to float rounds above 2^24: 16777217 becomes 16777216.
		float f = value;
		
		// Pulizia
		value = 0;
		
		// Ritorna il float
		return f;
	}	

	/**
	 * 	Ritorna un float
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static float get(long value) {
		// Widening long to float rounds the same way and never gives Infinity.
		float f = value;
		
		// Pulizia
		value = 0;
		
		// Ritorna il float
		return f;
	}	

	/**
	 * 	Ritorna un float
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static float get(float value) {
		float f = value;
		
		// Pulizia
		value = 0;
		
		// Ritorna il float
		return f;
	}	

	/**
	 * 	Ritorna un float
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static float get(double value) {
		// This narrowing cast turns values beyond the float range into Infinity. Flt(double)
		// stores the result in a double field, so 0.1 comes back from getValue as
		// 0.10000000149011612.
		float f = (float) value;
		
		// Pulizia
		value = 0;
		
		// Ritorna il float
		return f;
	}	

	/**
	 * 	Ritorna un float
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static float get(String value) {
		// Null and malformed text both give 0, so a zero result cannot tell a bad string from "0".
		try { if (value != null) { float f = Float.parseFloat(value); value = null; return f; } else { value = null; return 0; } }
		catch (Exception ex) { ex = null; value = null; return 0; }
		finally { value = null; }
	}
	
	/**
	 * 	Ritorna un float
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static float get(Object value) {
		// Flt(Object) lands here, and so do BigInteger and BigDecimal arguments to the
		// constructor, which have no constructor of their own. The value is read from its toString
		// text, and unparseable text gives 0.
		try { if (value != null) { float f = Float.parseFloat(value.toString()); value = null; return f; } else { value = null; return 0; } }
		catch (Exception ex) { ex = null; value = null; return 0; }
		finally { value = null; }
	}
	
	

	/**
	 * 	Somma valori
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static Float sum(Double... value) {
		
		// Risultato
		float result = 0;
		
		// Any exception, such as a null array or a null element, discards the partial sum and
		// returns 0. The finally block runs after the return value is taken, so it does not change
		// the result.
		try {
			
			// Ciclo
			for (int i = 0; i < value.length; i++) {
				// Each element is narrowed to float before it is added, so rounding builds up at
				// float precision.
				result = result + value[i].floatValue();
			}
			
			// Ritorno del valore
			return result;
			
		} catch (Exception ex) { ex.printStackTrace(); ex = null; return 0f; }
		
		finally { result = 0; value = null; }
		
	}
	
	/**
	 * 	Somma valori
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static Float sum(Float... value) {
		
		// Risultato
		float result = 0;
		
		try {
			
			// Ciclo
			for (int i = 0; i < value.length; i++) {
				// Unboxing a null element throws, and the whole sum returns 0.
				result = result + value[i];
			}
			
			// Ritorno del valore
			return result;
			
		} catch (Exception ex) { ex.printStackTrace(); ex = null; return 0f; }
		
		finally { result = 0; value = null; }
		
	}
	
	/**
	 * 	Somma valori
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static Float sum(Integer... value) {
		
		// Risultato
		float result = 0;
		
		try {
			
			// Ciclo
			for (int i = 0; i < value.length; i++) {
				result = result + value[i].floatValue();
			}
			
			// Ritorno del valore
			return result;
			
		} catch (Exception ex) { ex.printStackTrace(); ex = null; return 0f; }
		
		finally { result = 0; value = null; }
		
	}
	
	/**
	 * 	Somma valori
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static Float sum(Long... value) {
		
		// Risultato
		float result = 0;
		
		try {
			
			// Ciclo
			for (int i = 0; i < value.length; i++) {
				result = result + value[i].floatValue();
			}
			
			// Ritorno del valore
			return result;
			
		} catch (Exception ex) { ex.printStackTrace(); ex = null; return 0f; }
		
		finally { result = 0; value = null; }
		
	}
	
	/**
	 * 	Somma valori
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static Float sum(String... value) {
		
		// Risultato
		float result = 0;
		
		try {
			
			// Ciclo
			for (int i = 0; i < value.length; i++) {
				// One unparseable or null element turns the whole sum into 0.
				result = result + Float.parseFloat(value[i].toString());
			}
			
			// Ritorno del valore
			return result;
			
		} catch (Exception ex) { ex.printStackTrace(); ex = null; return 0f; }
		
		finally { result = 0; value = null; }
		
	}
	
	/**
	 * 	Somma valori
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static Float sum(BigDecimal... value) {
		
		// Risultato
		float result = 0;
		
		try {
			
			// Ciclo
			for (int i = 0; i < value.length; i++) {
				// BigDecimal text can use exponent form, such as "1E+3", which parseFloat accepts.
				result = result + Float.parseFloat(value[i].toString());
			}
			
			// Ritorno del valore
			return result;
			
		} catch (Exception ex) { ex.printStackTrace(); ex = null; return 0f; }
		
		finally { result = 0; value = null; }
		
	}
	
	/**
	 * 	Somma valori
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static Float sum(BigInteger... value) {
		
		// Risultato
		float result = 0;
		
		try {
			
			// Ciclo
			for (int i = 0; i < value.length; i++) {
				// Large BigInteger text parses to Infinity, and Infinity is then added to the sum.
				result = result + Float.parseFloat(value[i].toString());
			}
			
			// Ritorno del valore
			return result;
			
		} catch (Exception ex) { ex.printStackTrace(); ex = null; return 0f; }
		
		finally { result = 0; value = null; }
		
	}
	
	/**
	 * 	Somma valori
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static Float sum(Object... value) {
		
		// Risultato
		float result = 0;
		
		try {
			
			// Ciclo
			for (int i = 0; i < value.length; i++) {
				// Elements of mixed types are each read from their toString text.
				result = result + Float.parseFloat(value[i].toString());
			}
			
			// Ritorno del valore
			return result;
			
		} catch (Exception ex) { ex.printStackTrace(); ex = null; return 0f; }
		
		finally { result = 0; value = null; }
		
	}
	
	

	/**
	 * 	Ritorna la media dei valori
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static Float avg(Double... value) {
		
		// Risultato
		float result = sum(value);
		
		// With an empty array the sum is 0 and 0f / 0 is NaN without an exception, so NaN is
		// returned. With a null array sum gives 0 and value.length then throws, so 0 is returned.
		try { return result / value.length; } catch (Exception ex) { ex.printStackTrace(); ex = null; return 0f; }
		
		finally { result = 0; value = null; }

	}
	
	/**
	 * 	Ritorna la media dei valori
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static Float avg(Float... value) {
		
		// Risultato
		float result = sum(value);
		
		// If sum failed on a bad element it returned 0, so the average is 0 divided by the count,
		// which is 0.
		try { return result / value.length; } catch (Exception ex) { ex.printStackTrace(); ex = null; return 0f; }
		
		finally { result = 0; value = null; }

	}
	
	/**
	 * 	Ritorna la media dei valori
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static Float avg(Integer... value) {
		
		// Risultato
		float result = sum(value);
		
		// The float sum is divided by the int count in float arithmetic.
		try { return result / value.length; } catch (Exception ex) { ex.printStackTrace(); ex = null; return 0f; }
		
		finally { result = 0; value = null; }

	}
	
	/**
	 * 	Ritorna la media dei valori
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static Float avg(Long... value) {
		
		// Risultato
		float result = sum(value);
		
		// The sum has already been rounded to float, so the average inherits that rounding.
		try { return result / value.length; } catch (Exception ex) { ex.printStackTrace(); ex = null; return 0f; }
		
		finally { result = 0; value = null; }

	}
	
	/**
	 * 	Ritorna la media dei valori
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static Float avg(String... value) {
		
		// Risultato
		float result = sum(value);
		
		// One unparseable string makes the sum 0, so the average is 0 as well.
		try { return result / value.length; } catch (Exception ex) { ex.printStackTrace(); ex = null; return 0f; }
		
		finally { result = 0; value = null; }

	}
	
	/**
	 * 	Ritorna la media dei valori
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static Float avg(BigDecimal... value) {
		
		// Risultato
		float result = sum(value);
		
		try { return result / value.length; } catch (Exception ex) { ex.printStackTrace(); ex = null; return 0f; }
		
		finally { result = 0; value = null; }

	}
	
	/**
	 * 	Ritorna la media dei valori
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static Float avg(BigInteger... value) {
		
		// Risultato
		float result = sum(value);
		
		try { return result / value.length; } catch (Exception ex) { ex.printStackTrace(); ex = null; return 0f; }
		
		finally { result = 0; value = null; }

	}
	
	/**
	 * 	Ritorna la media dei valori
	 * 
	 * 	@param value
	 * 
	 * 	@return float
	 */
	public static Float avg(Object... value) {
		
		// Risultato
		float result = sum(value);
		
		// An empty array gives NaN here too, not 0.
		try { return result / value.length; } catch (Exception ex) { ex.printStackTrace(); ex = null; return 0f; }
		
		finally { result = 0; value = null; }

	}
	
	

	
	/**
	 * 	Metodo per eliminare l'istanza economizzando memoria
	 */
	public void destroy() {
		
		// Tentativo di economizzare memoria
		try {
			
			// Invoca il distruttore
			this.finalize();

			// Pulisce il valore
			this.value = 0;
			
			// Richiede la garbage collection
			System.gc();
			
		} catch (Throwable ex) { ex = null; }
		
	}

	/**
	 * 	Distruttore
	 */
	@Override protected void finalize() throws Throwable { super.finalize(); this.value = 0; System.gc(); }
	
}
