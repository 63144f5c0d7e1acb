/*
 * Helpers for reading a text file and walking a directory's entries, each catching its own
 * exceptions and printing the stack trace.
 */
package fx.file;

import java.io.BufferedReader;
import java.io.FileReader;

public class Read{
	public void ReadDir(String PATH){
		try{
			java.io.File file = new java.io.File(PATH); 
			java.io.File[] fileDir = file.listFiles(); 
			String filename=null;
			// listFiles gives null for a non-directory, and the resulting exception is caught
			// below.
			for(int i=0; i < fileDir.length; i++){
				filename = String.valueOf(fileDir[i]).replace("\\", "/").split("/")[String.valueOf(fileDir[i]).replace("\\", "/").split("/").length - 1];
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public String FileRead(String FileURI){
		try(BufferedReader reader = new BufferedReader(new FileReader(FileURI))){
			StringBuilder sb = new StringBuilder();
			String line = null;
			String separator = "";
			// Lines are joined with \n and no trailing newline, so a\r\nb\n yields a\nb.
			while((line = reader.readLine()) != null){
				sb.append(separator).append(line);
				separator = "\n";
			}
			line = null;
			return sb.toString();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			FileURI = null;
		}
		return "";
	}
	public String FileGetContents(String FileURI){
		return "";
	}
}
