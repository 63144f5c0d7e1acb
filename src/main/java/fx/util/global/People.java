/*
 * Splits a full name on whitespace into an insertion-ordered map of first, middle and last name
 * parts, returning null for null input.
 */
package fx.util.global;

import fx.system.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class People {

	public Map getFMLName(String fullname) {
		Map fml_name = null;
		String[] name = null;
		StringBuilder last_name = null;
		
		try {
			if(fullname != null){
	        	// Whitespace runs collapse, and a blank name yields one empty token, so first_name
	        	// is empty.
	        	name = fullname.trim().split("\\s+");
	        	if(name != null){
	            	if(name.length >= 1){
	            		fml_name = new LinkedHashMap();
	           			fml_name.put("first_name", name[0]);
	               	}
	               	if(name.length >= 2){
	               		fml_name.put("middle_name", name[1]);
	               	}
	               	if(name.length >= 3){
	               		last_name = new StringBuilder();
	               		// Tokens from the third on form the last name, e.g. "Ana Maria de la Cruz"
	               		// gives "de la Cruz".
	               		for(int i = 2; i < name.length; i++){
	               			last_name.append(name[i] + " ");
	               		}
	               		fml_name.put("last_name", last_name.toString().trim());
	              	}
	               	// With only two parts, the second part is the last name
	               	if(name.length == 2){
	               		fml_name.put("last_name", fml_name.remove("middle_name"));
	               	}
	       		}
	   		}
		} catch (Exception e) {
	  		// A failure is logged and any partly built map is still returned.
	  		Log.fatal(e);
		} finally {
			fullname = null;
			name = null;
			last_name = null;
		}
		
		return fml_name;
	}
}
