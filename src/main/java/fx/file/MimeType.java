/*
 * Holds a path string and asks the platform's Files.probeContentType for its content type,
 * returning null when probing fails. The no-argument getMimeType uses the stored path, while clear
 * and finalize set that path to null.
 */
package fx.file;

import fx.system.Log;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MimeType{
	private String path;
	public void setPath(String path){
		this.path = path;
	}
	public String getPath(){
		return this.path;
	}
	public MimeType(String path){
		setPath(path);
	}
	public MimeType(File path){
		setPath(path.getPath());
	}
	public MimeType(){
		
	}
	/**
	 * Any exception, including one from Paths.get on a malformed path, is logged and gives null;
	 * probeContentType may also return null itself when it cannot tell the type.
	 */
	public String getMimeType(String path){
		try {
			return Files.probeContentType(Paths.get(path));
		} catch (IOException e) {
			Log.fatal(e);
		}catch(Exception e){
			Log.fatal(e);
		}finally{
			// This nulls only the local parameter, so the stored path field keeps its value.
			path = null;
		}
		return null;
	}
	public String getMimeType(){
		return getMimeType(this.path);
	}
	public void clear(){
		try{
			this.path = null;
		}catch(Throwable e){
			Log.fatal(e);
		}
	}
	@Override
	protected void finalize(){
		try{
			super.finalize();
			clear();
		}catch(Throwable e){
			Log.fatal(e);
		}
	}
}
