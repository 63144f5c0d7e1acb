/*
 * Stores a host name given to the constructor or setter; each command method returns true without
 * reading the host or its argument.
 */
package fx.system;

public class Client {
	private String HOST;
	
	public String getHost(){
		return HOST;
	}
	public void setHost(String hostname){
		HOST = hostname;
	}
	
	public Client(){}
	public Client(String hostname){
		setHost(hostname);
	}

	public boolean shell(String command){
		return true;
	}
	
	public boolean shutdown(){
		return true;
	}
	
	public boolean restart(){
		return true;
	}
	
	public boolean sleep(){
		return true;
	}
	
	public boolean hibernate(){
		return true;
	}
	
}
