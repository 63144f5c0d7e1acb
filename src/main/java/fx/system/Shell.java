package fx.system;

public class Shell {
	
	public void exec(String command){
		//Fungsi ini untuk Execute Command window [Ps . Lu bisa pindahkan/copy file dan semuanya disini]
		try{
			Runtime.getRuntime().exec(command);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
