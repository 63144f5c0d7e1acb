/*
 * Gives the working directory's absolute path, caching it after the first lookup, and wraps
 * process exit; failures in either are passed to Log.fatal.
 */
package fx.apps.desktop;

import fx.system.Log;

import java.io.File;

public class Desktop {

    private static String PATH = null;

    public static String getPath(){
        try{
            // Once cached, later changes to the working directory are not seen.
            if(PATH != null) return PATH;
            PATH = new File("").getAbsolutePath();
            return PATH;
        } catch(Exception e){
            Log.fatal(e);
            // Callers receive null when the lookup failed.
            return null;
        }
    }

    public static void exit(int status){
        try{
            // This returns only if System.exit throws, for instance a SecurityException.
            System.exit(status);
        } catch(Exception e){
            Log.fatal(e);
        }
    }

    public static void exit(){
        exit(0);
    }

    @Override
    protected void finalize() {
        try{
            super.finalize();
        } catch(Throwable e){
            Log.fatal(e);
        }
    }
}
