/*
 * Checks and changes read, write and execute permission on a path string through java.io.File.
 * Each public method returns false for an empty path or on any exception, and the exception is
 * printed rather than thrown. The public set and remove methods delegate to private two-argument
 * helpers that take the wanted flag. The combined ones call those helpers in a fixed order and
 * stop at the first false result, leaving any earlier changes in place.
 */
package fx.file;

public class Permission{
	/**
	 * A null path makes isEmpty throw NullPointerException, which the catch turns into false.
	 */
	public boolean isReadable(String FileURI){
		try{
			if(FileURI.isEmpty()) return false;
			return new java.io.File(FileURI).canRead();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Setting the parameter to null drops only the local reference; the caller's string is
			// not affected.
			FileURI = null;
		}
		return false;
	}
	public boolean isWritable(String FileURI){
		try{
			if(FileURI.isEmpty()) return false;
			return new java.io.File(FileURI).canWrite();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			FileURI = null;
		}
		return false;
	}
	public boolean isExecutable(String FileURI){
		try{
			if(FileURI.isEmpty()) return false;
			return new java.io.File(FileURI).canExecute();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			FileURI = null;
		}
		return false;
	}
	public boolean isReadOnly(String FileURI){
		try{
			if(FileURI.isEmpty()) return false;
			// True only when the path can be read but not written, so a missing file gives false
			// because canRead fails.
			if(new java.io.File(FileURI).canRead() && !new java.io.File(FileURI).canWrite()){
				return true;
			}
			return false;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			FileURI = null;
		}
		return false;
	}
	/**
	 * Returns the result of java.io.File.setReadable unchanged, so false means the platform did
	 * not apply the change.
	 */
	private boolean setReadable(String FileURI, boolean Status){
		try{
			if(FileURI.isEmpty()) return false;
			//Status : TRUE,FALSE
			return new java.io.File(FileURI).setReadable(Status);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			FileURI = null;
		}
		return false;
	}
	private boolean setWritable(String FileURI, boolean Status){
		try{
			if(FileURI.isEmpty()) return false;
			//Status : TRUE,FALSE
			return new java.io.File(FileURI).setWritable(Status);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			FileURI = null;
		}
		return false;
	}
	private boolean setExecutable(String FileURI, boolean Status){
		try{
			if(FileURI.isEmpty()) return false;
			//Status : TRUE,FALSE
			return new java.io.File(FileURI).setExecutable(Status);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			FileURI = null;
		}
		return false;
	}
	/**
	 * With Status false the file is made readable and then writable, and only the writable result
	 * decides the return value; with true java.io.File.setReadOnly is used.
	 */
	private boolean setReadOnly(String FileURI, boolean Status){
		try{
			if(FileURI.isEmpty()) return false;
			if(!Status){
				this.setReadable(FileURI);
				return this.setWritable(FileURI);
			}
			return new java.io.File(FileURI).setReadOnly();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			FileURI = null;
		}
		return false;
	}
	/**
	 * These public one-argument forms fix the flag to true.
	 */
	public boolean setReadable(String FileURI){
		return setReadable(FileURI, true);
	}
	public boolean setWritable(String FileURI){
		return setWritable(FileURI, true);
	}
	public boolean setReadOnly(String FileURI){
		try{
			return setReadOnly(FileURI, true);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			FileURI = null;
		}
		return false;
	}
	/**
	 * Readable is set before writable, so if the writable step fails the file stays readable and
	 * the method still returns false.
	 */
	public boolean setReadWrite(String FileURI){
		try{
			if(!setReadable(FileURI, true)) return false;
			if(!setWritable(FileURI, true)) return false;
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			FileURI = null;
		}
		return false;
	}
	/**
	 * Steps run in the order read, write, execute, so a failure at execute leaves read and write
	 * already granted.
	 */
	public boolean setReadWriteExecute(String FileURI){
		try{
			if(!setReadable(FileURI, true)) return false;
			if(!setWritable(FileURI, true)) return false;
			if(!setExecutable(FileURI, true)) return false;
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			FileURI = null;
		}
		return false;
	}
	public boolean setExecutable(String FileURI){
		try{
			return setExecutable(FileURI, true);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			FileURI = null;
		}
		return false;
	}
	/**
	 * Passes false to the helper, which withdraws the permission instead of granting it.
	 */
	public boolean removeReadable(String FileURI){
		try{
			if(!setReadable(FileURI, false)) return false;
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			FileURI = null;
		}
		return false;
	}
	public boolean removeWritable(String FileURI){
		try{
			if(!setWritable(FileURI, false)) return false;
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			FileURI = null;
		}
		return false;
	}
	public boolean removeExecutable(String FileURI){
		try{
			if(!setExecutable(FileURI, false)) return false;
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			FileURI = null;
		}
		return false;
	}
	public boolean removeReadWrite(String FileURI){
		try{
			if(!setReadable(FileURI, false)) return false;
			if(!setWritable(FileURI, false)) return false;
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			FileURI = null;
		}
		return false;
	}
	/**
	 * Removes read, then write, then execute; if removing write fails, the file has already lost
	 * read access and false is returned.
	 */
	public boolean removeReadWriteExecute(String FileURI){
		try{
			if(!setReadable(FileURI, false)) return false;
			if(!setWritable(FileURI, false)) return false;
			if(!setExecutable(FileURI, false)) return false;
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			FileURI = null;
		}
		return false;
	}
	/**
	 * Goes through the Status false branch of the private setReadOnly, which makes the file
	 * readable and writable.
	 */
	public boolean removeReadOnly(String FileURI){
		try{
			if(!setReadOnly(FileURI, false)) return false;
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			FileURI = null;
		}
		return false;
	}
}
