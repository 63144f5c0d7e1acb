package fx.system;

public class Multithread {

	public static void main(String args[]) throws InterruptedException{
		
		//PENGGUNAAN Multithread cara baru!!
		
		MyRunnable myrunnable = new MyRunnable();
	     Thread t1 = new Thread(myrunnable);
	     t1.start(); 
	     
	     //Put this to make an sequence of task
	     t1.join();
	     
	     Thread t2 = new Thread(myrunnable);
	     t2.start();
	     
	     t2.join();
	     System.out.println(">>>>> "+myrunnable.getVar());
	}
	
}
