package fx.file;

public class Chmod {
	
	private void chmod_exec_by_code(String FileURI, byte code){
		if(code==0){
			java.io.File index = new java.io.File(FileURI);
		}
	}
	
	public boolean chmod(String FileURI, String Mode)
	{
		// A null Mode makes length() throw, so the catch prints the trace and returns false; any
		// other input returns true.
		try{
			if(Mode.length()==4){
				for(byte i=1; i<=4; i++){
					
				}
			}
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			FileURI = null;
		}
	}
}
