/*
 * Runs a cleanup step that calls clear on new Str and Int instances and logs any thrown error or
 * exception instead of letting it escape.
 */
package fx.system;

import fx.lang.Int;
import fx.lang.Str;

public class FX {

	public static void gc() {
		try {
			new Str().clear();
			new Int().clear();
		}catch(OutOfMemoryError e ){ 
			Log.fatal("Out of Memory Error when execute FX Garbage Collector");
			Log.fatal(e);
		}catch(StackOverflowError e){
			Log.fatal("Stack Overflow Error when execute Garbage Collector");
			Log.fatal(e);
		}catch(VirtualMachineError e){
			Log.fatal("Virtual Machine Error when execute FX Garbage Collector");
			Log.fatal(e);
		}catch(Error e){
			Log.fatal("Error when execute FX Garbage Collector");
			Log.fatal(e);
		}catch(Exception e){
			Log.fatal("Fatal Error when execute FX Garbage Collector");
			Log.fatal(e);
		}catch (Throwable e){
			Log.fatal("Throwable Error when FX execute Garbage Collector");
			Log.fatal(e);
		}
	}
	
	public void clear(){
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void finalize() {
		try {
			super.finalize();
			// Both the superclass finalizer and clear sit inside the try, so a failure in either
			// is logged rather than thrown.
			clear();
		} catch (Throwable ex) {
			Log.fatal(ex);
		}
	}
	
}
