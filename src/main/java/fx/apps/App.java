/*
 * Returns the process working directory's absolute path by resolving an empty relative File.
 */
package fx.apps;

import java.io.File;

public class App {

    public static String getPath(){
        return new File("").getAbsolutePath();
    }

}
