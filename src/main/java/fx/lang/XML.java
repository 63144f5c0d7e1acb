/*
 * Both encoders return an empty string and the decoder returns null, whatever the input; a null
 * Attributes throws and is caught, also giving an empty string.
 */
package fx.lang;

import java.util.List;

public class XML {
	public String XMLEncode(String Value, String Element, String Attributes){
		try{
			if (!Attributes.isEmpty()) {Attributes =  " " + Attributes;}
			
			return "";
		} catch (Exception e){ return ""; }
		 finally {
			Value = null;
			Element = null;
			Attributes = null;
		}
	}
	public String XMLEncode(List<String> ListObject){
		
		return "";
	}
	public List<String> XMLDecode(String SourceXML){
		List list = null;
		
		return list;
	}
}
