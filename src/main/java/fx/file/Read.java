package fx.file;

import java.io.BufferedReader;
import java.io.FileReader;

public class Read{
	public void ReadDir(String PATH){
		try{
			java.io.File file = new java.io.File("C:/Report_PDF/ONLINE/Date/AGENCY REPORT/BD_GENERATION/"); 
			java.io.File[] fileDir = file.listFiles(); 
			String filename=null;
			for(int i=0; i < fileDir.length; i++){
				filename = String.valueOf(fileDir[i]).replace("\\", "/").split("/")[String.valueOf(fileDir[i]).split("/").length];
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public String FileRead(String FileURI){
		try{
			StringBuilder sb = new StringBuilder();
			BufferedReader index = new BufferedReader(new FileReader(FileURI));
			String line = null;
			while((line = index.readLine()) != null){
				sb.append(line);
			}
			index.close();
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
