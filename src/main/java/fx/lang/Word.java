/*
 * Flattens and wraps text. fit turns line breaks into spaces and hands the result to Str.fit. wrap
 * can first split over-long words with cut, then swaps spaces for a breaker so each line stays
 * near the given width. Errors in fit and wrap are logged and give an empty string.
 */
package fx.lang;

import fx.system.Log;

public class Word {
	
	public static String fit(String value){
		try{
			// Double newlines are replaced before single ones so that a paragraph break becomes
			// one space, not two.
			return Str.fit(Str.get(value).replace("\n\n", " ").replace("\n", " "));
		}
		catch(Exception e){
			Log.fatal("Fatal Error when fir word -> " + value);
			Log.fatal(e);
			return "";
		} finally {
			value = null;
		}
	}
	
	public static String	wrap(String string, int width, String breaker, boolean cut){
		try{
			if (cut){
				StringBuilder cutter = new StringBuilder("");
				String words[] = string.split(" ");
				for (int i = 0; i < words.length; i++){
					if (words[i].length() > width){
						cutter.append(cut(words[i], width) + " ");
					} else {
						cutter.append(words[i] + " ");						
					}
				}
				// Drops the trailing space added after the last word.
				string = cutter.toString().substring(0,cutter.length() - 1);
			}
			int i = 0;
			StringBuilder sb = new StringBuilder(string);
		    // Replace the last space within each window of the given width by the breaker
		    // A word longer than the width stays whole up to the next space; the search starts after the last breaker
		    for (int start = 0; start + width < sb.length(); start = i + breaker.length()) {
		      i = sb.lastIndexOf(" ", start + width);
		      // If the window holds no space, the search moves on to the next space after it, and
		      // the loop stops when there is none.
		      if (i < start && (i = sb.indexOf(" ", start + width)) == -1) break;
		      sb.replace(i, i + 1, breaker);
		    }
		    return sb.toString();
		    
		} catch (Exception e){
			Log.fatal(e);
			return "";
		} finally {
			string = null;
			width = 0;
		}
	}
	
	public static String 	cut(String string, int width){
		string = string.replace(" ","");
		StringBuilder sb = new StringBuilder("");
		// For example, "abcdefg" with width 3 gives two full chunks, and mod 1 adds "g", for "abc
		// def g".
		int mod = string.length() % width;		
		int i = 0;
		for (i = 0 ; i < string.length() / width ; i++){
			sb.append(string.substring(i * width, i * width + width) + " ");
		}
		if (mod > 0){
			sb.append(string.substring(i * width, i * width + mod) + " ");
		}
		// Removes the space appended after the final chunk.
		return sb.toString().substring(0,sb.length() -1);
	}	
}
