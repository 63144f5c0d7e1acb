/*
 * Reports disk space for a path, either passed per call or stored in DRIVE by a constructor for
 * the no-argument variants. Values come from java.io.File, which gives 0 for a path it cannot
 * resolve. Any exception, such as the one from the null DRIVE left by the empty constructor, is
 * logged and also gives 0.
 */
package fx.file;

import fx.system.Log;

public class Drive{
	
	private String DRIVE;
	
	public Drive(){
		/* empty */
	}
	
	public Drive(String drive){
		DRIVE = drive;
	}
	
	public Drive(java.io.File drive){
		DRIVE = drive.getPath();
	}
	
	public long getTotalSpace(String drive){
		try{
			return new java.io.File(drive).getTotalSpace();
		}catch(Exception e){
			Log.fatal(e);
			return 0;
		}finally{
			drive = null;
		}
	}
	
	public long getFreeSpace(String drive){
		try{
			return new java.io.File(drive).getFreeSpace();
		}catch(Exception e){
			Log.fatal(e);
			return 0;
		}finally{
			drive = null;
		}
	}
	
	public long getUsedSpace(String drive){
		try{
			return new java.io.File(drive).getTotalSpace() - new java.io.File(drive).getFreeSpace();
		}catch(Exception e){
			Log.fatal(e);
			return 0;
		}finally{
			drive = null;
		}
	}
	
	public long getTotalSpace(){
		return getTotalSpace(DRIVE);
	}
	
	public long getFreeSpace(){
		return getFreeSpace(DRIVE);
	}
	
	public long getUsedSpace(){
		return getUsedSpace(DRIVE);
	}
	
	public void clear(){
		try{
			DRIVE = null;
		}catch(Throwable e){
			Log.fatal(e);
		}
	}
	
	@Override
	protected void finalize(){
		try{
			super.finalize();
			this.clear();
		}catch(Throwable e){
			Log.fatal(e);
		}
	}
	
}
