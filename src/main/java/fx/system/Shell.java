package fx.system;

public class Shell {
	
	public boolean exec(String command){
		//Fungsi ini untuk Execute Command window [Ps . Lu bisa pindahkan/copy file dan semuanya disini]
		try{
			// True only means the process started; its exit status is never checked.
			Runtime.getRuntime().exec(command);
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
}
