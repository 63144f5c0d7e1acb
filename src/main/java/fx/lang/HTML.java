package fx.lang;

/**
 * 	<b>HTML</b><br/>
 * 
 * 	Class per gestire le trasformazioni di stringhe sul sistema f(x)
 * 
 */

public class HTML {
	
	/**
	 * 	Converte i caratteri speciali in un formato sicuro
	 *  Esempi: << --> &lt;&lt;
	 * 			>> --> &gt;&gt;
     *  		& -->  &amp;
     * 
     *      	« --> &laquo;
     *      	» --> &raquo;
     *      	© --> &copy;
     *      	® --> &reg;
     *      	∑ --> &Sigma;
     *      	¢ --> &cent;
     *      	£ --> &pound;
     *      	¥ --> &yen;
     *      	€ --> &euro;
     *      	™ --> &trade;
     *      	¶ --> &para;
     *      	± --> &plusmn;
	 * 
	 * 	@param html
	 * 
	 * 	@return String
	 */
    public static String specialChars(String html) {
        try {
        	return Str.set(html).replace("&", "&amp;")
            		           .replace("<", "&lt;")
            		           .replace(">", "&gt;")
            		           .replace("«", "&laquo;")
				   		       .replace("»", "&raquo;")
				   		       .replace("©", "&copy;")
				   		       .replace("®", "&reg;")
				   		       .replace("∑", "&sum;")
				   		       .replace("¢", "&cent;")
				   		       .replace("£", "&pound;")
				   		       .replace("¥", "&yen;")
				   		       .replace("€", "&euro;")
				   		       .replace("™", "&trade;")
				   		       .replace("¶", "&para;")
				   		       .replace("±", "&plusmn;");
        } catch (Exception ex) { ex = null; return "";  } finally { html = null; }
    } 
	
	/**
	 *  Ritorna la stringa invariata (la riconversione delle entità HTML non è implementata)
	 *
	 * 	@param html
	 * 
	 * 	@return String
	 */
	public static String specialCharsDecode(String html) {
		return html;
	}
	
    /**
     * 	Estende la conversione dei caratteri speciali in un formato sicuro
     * 
	 * 	@param html
	 * 
	 * 	@return String
	 * 
	 *  <br>
	 * 
	 *  Esempi: [&#38;] -->  &
	 * 			[&#60;] -->  <
     *  		[&#62;] -->  >
	 * 
     * 			[&#171;] -->   «
     *  		[&#187;] -->   »
     * 			[&#169;] -->   ©
     * 			[&#174;] -->   ®
     *  		[&#931;] -->   ∑
     *  		[&#162;] -->   ¢
     *  		[&#163;] -->   £
     *  		[&#165;] -->   ¥
     * 			[&#8364;] --> €
     *  		[&#153;] -->   ™
     *  		[&#182;] -->   ¶
     *  		[&#177;] -->   ±
     * 
	 */
	public static String entities(String html) {
		try {
			return Str.set(html).replace("&", "&#38;")
			           			.replace("<", "&#60;")
			           			.replace(">", "&#62;")
			           			.replace("«", "&#171;")
					   			.replace("»", "&#187;")
					   			.replace("©", "&#169;")
					   			.replace("®", "&#174;")
					   			.replace("∑", "&#8721;")
					   			.replace("¢", "&#162;")
					   			.replace("£", "&#163;")
					   			.replace("¥", "&#165;")
					   			.replace("€", "&#8364;")
					   			.replace("™", "&#8482;")
					   			.replace("¶", "&#182;")
					   			.replace("±", "&#177;");
       } catch (Exception ex) { ex = null; return "";  } finally { html = null; }
	}
	
	/**
	 * 	Ritorna la stringa invariata (la riconversione delle entità HTML non è implementata)
	 *
	 * 	@param html
	 * 
	 * 	@return String
	 */
	public String entitiesDecode(String html) {
		return html;
	}
	
	/**
	 *	Ritorna l'URL invariato (la codifica non è implementata)
	 *
	 *	@param URL
	 *
	 *	@return String
	 */
	public String urlEncode(String URL) {
		return URL;
	}
	
	/**
	 * 	Ritorna l'URL invariato (la decodifica non è implementata)
	 * 
	 *  @param URL
	 *  
	 *  @return String
	 */
	public String URLDecode(String URL) {
		return URL;
	}
	
	/**
	 *	Ritorna l'URL invariato (la codifica non è implementata)
	 *
	 *  @param URL
	 *  
	 *	@return String
	 */
	public String rawUrlEncode(String URL) {
		return URL;
	}
	
	/**
	 * 	Ritorna l'URL invariato (la decodifica non è implementata)
	 * 
	 *  @param URL
	 *  
	 *  @return String
	 */
	public String rawUrlDecode(String URL) {
		return URL;
	}
	
	/**
	 * 	Ritorna la stringa invariata (la conversione in &lt;br/&gt; non è implementata)
	 * 
	 * 	@param html
	 * 
	 * 	@return String
	 */
	public String nl2br(String html) {
		return html;
	}
	
	/**
	 *	Ritorna il testo invariato (l'andata a capo automatica non è implementata)
	 *
	 *  @param Text
	 *  @param Width
	 *  @param Break
	 *
	 *	@return String
	 */
	public String wordwrap(String Text, int Width, String Break) {
		return Text;
	}
	
	/**
	 * 	Ritorna la stringa invariata (la rimozione dei tags html non è implementata)
	 * 
	 *  @param html
	 *  
	 *  @return String
	 */
	public String stripTags(String html) {
		return html;
	}
	
	/**
	 * 	Rimuove tutte le barre rovesciate
	 *  Esempi: \' diventa '
	 * 
	 *  @param html
	 *  
	 * 	@return String compatibile
	 */
	public String stripSlashes(String html) {
		return html.replace("\\", "");
	}
	
	/**
	 * 	Antepone una barra rovesciata agli apici
	 *  esempi: ' diventa \' 
	 *  		
	 *  @param html 	da compatibilizzare
	 * 
	 * 	@return String compatibile
	 */
	public String addSlashes(String html) {
		return html.replace("'", "\\'");
	}
	
	

	/**
	 * 	Ritorna la stringa in scritturabile con una normale scrittura SQL
	 * 
	 *  @param source da preparare
	 *  
	 * 	@return String
	 */
	public static String fit(String source) {
		return Str.fit(source);
	}
	
	/**
	 * 	Ritorna l'object in stringa scritturabile con una normale scrittura SQL
	 * 
	 * 	@param source
	 * 
	 * 	@return String
	 */
	public static String fit(Object source) {
		return Str.fit(source.toString());
	}
	

	
	/**
	 * 	Legge un valore da un qualsiasi object e lo ritorna in string
	 * 
	 * 	@param value da processare in string
	 * 
	 * 	@return String
	 */
	public static String getStr(Object value) {
		return Str.get(value);
	}
	
	/**
	 * 	Legge un valore da un qualsiasi object e lo ritorna in integer
	 * 
	 * 	@param value da processare in integer
	 * 
	 * 	@return integer
	 */
	public static int getInt(Object value) {
		return Int.get(value);
	}
	
	/**
	 * 	Legge un valore da un qualsiasi object e lo ritorna in double
	 * 
	 * 	@param value da processare in double
	 * 
	 * 	@return double
	 */
	public static double getDbl(Object value) {
		return Dbl.get(value);
	}
	
	
	
}
