/*
 * Prints one ANSI-colored log line per call to System.out, made of a timestamp, a colored level
 * label, the calling class, method, file and line, and the message. The String overloads find the
 * caller through getCaller, which skips every frame of Log, while the Exception and Throwable
 * overloads read a fixed stack depth of 3 and then print the stack trace. The static DEBUG flag is
 * shared by all callers and gates only debug lines; it stays false until setDebug, debug() or
 * debug(true) turns it on. The Object overloads convert with Str.get and delegate to the String
 * ones, and failures while building or printing a line are reported on System.err instead of being
 * thrown.
 */
package fx.system;

import fx.date.Date;
import fx.lang.Str;

import java.util.List;
import java.util.Map;

/**
 * All state is static and shared by every caller and thread; instances carry no fields of their
 * own.
 */
public class Log {

    /**
     * Stored by setPath and returned by getPath. No logging method here reads it, so output goes
     * to the console whatever its value; it is null until set.
     */
    public static String PATH;
    /**
     * Read only by debug(String). As a static boolean it starts false, so debug lines are dropped
     * until something switches it on; being public, it can also be written directly without
     * setDebug.
     */
    public static boolean DEBUG;

    /**
     * Replaces the path for every caller at once; reassigning the parameter afterwards changes
     * only the local copy, never PATH.
     */
    public static void setPath(String path) {
        PATH = path;
        path = null;
    }

    public static String getPath() {
        return PATH;
    }

    /**
     * Applies to all threads and callers, since DEBUG is static; debug(String) reads the flag on
     * every call, so a change takes effect on the very next one.
     */
    public static void setDebug(boolean debug) {
        DEBUG = debug;
        debug = false;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * Same effect as setDebug. The parameter type keeps it apart from the logging overloads:
     * debug(true) toggles the flag, while debug("true") logs the text true.
     */
    public static void debug(boolean debug) {
        setDebug(debug);
        debug = false;
    }

    /**
     * Shorthand that goes through debug(boolean) to setDebug(true).
     */
    public static void debug() {
        debug(true);
    }

    /**
     * Turns debug lines off again; info, warning, error, fatal, trace and validate print whatever
     * DEBUG holds.
     */
    public static void noDebug() {
        debug(false);
    }

    /**
     * Builds the line left to right: red (31) timestamp, white-on-red (37 on 41) ERROR label, then
     * red Class.method(File:line) and the message, ending in a reset (0) so later console text is
     * uncolored. getClassName, getMethodName, getFileName and getLineNumber each walk the stack
     * again through getCaller and skip Log's frames, so they name the code that called error. A
     * null message prints as null; if no caller is found the location reads null.(null:-1).
     */
    public static void error(String message) {
        try {
            System.out.println("\u001b[31m[" + getDateTime() + "]\u001b[0m "
                    + "\u001b[41m\u001b[37m  ERROR  \u001b[0m\u001b[0m"
                    + "\u001b[31m " + getClassName() + "." + getMethodName() + "("
                    + getFileName() + ":" + getLineNumber() + ") - " + message + "\u001b[0m");
        } catch (StackOverflowError e) {
            // Handlers run from narrow to broad because Java rejects a catch for a subclass placed
            // after its superclass: StackOverflowError and OutOfMemoryError precede
            // VirtualMachineError, the four linkage subtypes precede LinkageError, and
            // SecurityException precedes RuntimeException. The first match prints its label and
            // the message to System.err, then the stack trace; nothing is rethrown.
            System.err.println("Stack Overflow Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (OutOfMemoryError e) {
            System.err.println("Out of Memory Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (VirtualMachineError e) {
            System.err.println("Virtual Machine Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (NoClassDefFoundError e) {
            System.err.println("No Class Definition Found Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (NoSuchMethodError e) {
            System.err.println("No Such Method Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (ClassCircularityError e) {
            System.err.println("Class Circularity Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (ExceptionInInitializerError e) {
            System.err.println("Exception in Initializer Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (LinkageError e) {
            System.err.println("Linkage Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Error e) {
            System.err.println("Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (SecurityException e) {
            System.err.println("Security Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (RuntimeException e) {
            System.err.println("Runtime Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Exception e) {
            System.err.println("Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Throwable e) {
            System.err.println("Throwable Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } finally {
            message = null;
        }
    }

    /**
     * Same layout and red colors as error(String), with FATAL as the only difference. It only
     * prints; it does not stop the program or change any state.
     */
    public static void fatal(String message) {
        try {
            System.out.println("\u001b[31m[" + getDateTime() + "]\u001b[0m "
                    + "\u001b[41m\u001b[37m  FATAL  \u001b[0m\u001b[0m"
                    + "\u001b[31m " + getClassName() + "." + getMethodName() + "("
                    + getFileName() + ":" + getLineNumber() + ") - " + message + "\u001b[0m");
        } catch (StackOverflowError e) {
            System.err.println("Stack Overflow Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (OutOfMemoryError e) {
            // Reached when the concatenation cannot allocate, for instance with a very large
            // message; the report goes to System.err and the caller carries on.
            System.err.println("Out of Memory Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (VirtualMachineError e) {
            System.err.println("Virtual Machine Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (NoClassDefFoundError e) {
            System.err.println("No Class Definition Found Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (NoSuchMethodError e) {
            System.err.println("No Such Method Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (ClassCircularityError e) {
            System.err.println("Class Circularity Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (ExceptionInInitializerError e) {
            System.err.println("Exception in Initializer Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (LinkageError e) {
            System.err.println("Linkage Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Error e) {
            System.err.println("Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (SecurityException e) {
            System.err.println("Security Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (RuntimeException e) {
            System.err.println("Runtime Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Exception e) {
            System.err.println("Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Throwable e) {
            System.err.println("Throwable Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } finally {
            message = null;
        }
    }

    /**
     * Yellow variant: 33 colors the timestamp, location and message, and 43 puts a yellow
     * background behind the white label. The padded label is nine characters wide, like those of
     * ERROR, FATAL, DEBUG and TRACE, while INFO's is eight.
     */
    public static void warning(String message) {
        try {
            System.out.println("\u001b[33m[" + getDateTime() + "]\u001b[0m "
                    + "\u001b[43m\u001b[37m WARNING \u001b[0m\u001b[0m"
                    + "\u001b[33m " + getClassName() + "." + getMethodName() + "("
                    + getFileName() + ":" + getLineNumber() + ") - " + message + "\u001b[0m");
        } catch (StackOverflowError e) {
            System.err.println("Stack Overflow Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (OutOfMemoryError e) {
            System.err.println("Out of Memory Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (VirtualMachineError e) {
            System.err.println("Virtual Machine Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (NoClassDefFoundError e) {
            System.err.println("No Class Definition Found Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (NoSuchMethodError e) {
            System.err.println("No Such Method Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (ClassCircularityError e) {
            System.err.println("Class Circularity Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (ExceptionInInitializerError e) {
            System.err.println("Exception in Initializer Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (LinkageError e) {
            System.err.println("Linkage Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Error e) {
            System.err.println("Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (SecurityException e) {
            System.err.println("Security Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (RuntimeException e) {
            System.err.println("Runtime Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Exception e) {
            System.err.println("Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Throwable e) {
            System.err.println("Throwable Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } finally {
            message = null;
        }
    }

    /**
     * Uses 0 (reset) where the other levels set a foreground color, so the timestamp, location and
     * message appear in the terminal's default color; only the white INFO label has a background,
     * green from 42.
     */
    public static void info(String message) {
        try {
            System.out.println("\u001b[0m[" + getDateTime() + "]\u001b[0m "
                    + "\u001b[42m\u001b[37m  INFO  \u001b[0m\u001b[0m"
                    + "\u001b[0m " + getClassName() + "." + getMethodName() + "("
                    + getFileName() + ":" + getLineNumber() + ") - " + message + "\u001b[0m");
        } catch (StackOverflowError e) {
            System.err.println("Stack Overflow Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (OutOfMemoryError e) {
            System.err.println("Out of Memory Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (VirtualMachineError e) {
            System.err.println("Virtual Machine Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (NoClassDefFoundError e) {
            System.err.println("No Class Definition Found Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (NoSuchMethodError e) {
            System.err.println("No Such Method Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (ClassCircularityError e) {
            System.err.println("Class Circularity Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (ExceptionInInitializerError e) {
            System.err.println("Exception in Initializer Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (LinkageError e) {
            System.err.println("Linkage Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Error e) {
            System.err.println("Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (SecurityException e) {
            System.err.println("Security Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (RuntimeException e) {
            System.err.println("Runtime Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Exception e) {
            System.err.println("Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Throwable e) {
            System.err.println("Throwable Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } finally {
            message = null;
        }
    }

    /**
     * Blue variant: 34 colors the text and 44 sits behind the white DEBUG label.
     */
    public static void debug(String message) {
        try {
            // DEBUG is tested before the line is built, so while debugging is off no stack walk,
            // timestamp or concatenation happens and nothing is printed.
            if (DEBUG) System.out.println("\u001b[34m[" + getDateTime() + "]\u001b[0m "
                    + "\u001b[44m\u001b[37m  DEBUG  \u001b[0m\u001b[0m"
                    + "\u001b[34m " + getClassName() + "." + getMethodName() + "("
                    + getFileName() + ":" + getLineNumber() + ") - " + message + "\u001b[0m");
        } catch (StackOverflowError e) {
            System.err.println("Stack Overflow Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (OutOfMemoryError e) {
            System.err.println("Out of Memory Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (VirtualMachineError e) {
            System.err.println("Virtual Machine Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (NoClassDefFoundError e) {
            System.err.println("No Class Definition Found Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (NoSuchMethodError e) {
            System.err.println("No Such Method Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (ClassCircularityError e) {
            System.err.println("Class Circularity Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (ExceptionInInitializerError e) {
            System.err.println("Exception in Initializer Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (LinkageError e) {
            System.err.println("Linkage Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Error e) {
            System.err.println("Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (SecurityException e) {
            System.err.println("Security Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (RuntimeException e) {
            System.err.println("Runtime Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Exception e) {
            System.err.println("Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Throwable e) {
            System.err.println("Throwable Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } finally {
            message = null;
        }
    }

    /**
     * Prints on every call whatever DEBUG holds, with exactly the red colors of error and fatal,
     * so only the TRACE label tells these lines apart. Only the message is printed, with no stack
     * frames.
     */
    public static void trace(String message) {
        try {
            System.out.println("\u001b[31m[" + getDateTime() + "]\u001b[0m "
                    + "\u001b[41m\u001b[37m  TRACE  \u001b[0m\u001b[0m"
                    + "\u001b[31m " + getClassName() + "." + getMethodName() + "("
                    + getFileName() + ":" + getLineNumber() + ") - " + message + "\u001b[0m");
        } catch (StackOverflowError e) {
            System.err.println("Stack Overflow Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (OutOfMemoryError e) {
            System.err.println("Out of Memory Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (VirtualMachineError e) {
            System.err.println("Virtual Machine Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (NoClassDefFoundError e) {
            System.err.println("No Class Definition Found Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (NoSuchMethodError e) {
            System.err.println("No Such Method Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (ClassCircularityError e) {
            System.err.println("Class Circularity Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (ExceptionInInitializerError e) {
            System.err.println("Exception in Initializer Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (LinkageError e) {
            System.err.println("Linkage Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Error e) {
            System.err.println("Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (SecurityException e) {
            System.err.println("Security Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (RuntimeException e) {
            System.err.println("Runtime Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Exception e) {
            System.err.println("Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Throwable e) {
            System.err.println("Throwable Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } finally {
            message = null;
        }
    }

    /**
     * Uses its own layout: red timestamp, then the caller's class name alone in white on blue,
     * then the VALIDATION label on red, then a dash and the message in red. Method, file and line
     * are left out, so only one stack walk, through getClassName, happens here.
     */
    public static void validate(String message) {
        try {
            System.out.println("\u001b[31m[" + getDateTime() + "]\u001b[0m "
                    + "\u001b[44m\u001b[37m " + getClassName() + " \u001b[0m"
                    + "\u001b[41m\u001b[37m  VALIDATION  \u001b[0m\u001b[31m - " + message + "\u001b[0m");
        } catch (StackOverflowError e) {
            System.err.println("Stack Overflow Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (OutOfMemoryError e) {
            System.err.println("Out of Memory Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (VirtualMachineError e) {
            System.err.println("Virtual Machine Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (NoClassDefFoundError e) {
            System.err.println("No Class Definition Found Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (NoSuchMethodError e) {
            System.err.println("No Such Method Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (ClassCircularityError e) {
            System.err.println("Class Circularity Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (ExceptionInInitializerError e) {
            System.err.println("Exception in Initializer Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (LinkageError e) {
            System.err.println("Linkage Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Error e) {
            System.err.println("Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (SecurityException e) {
            System.err.println("Security Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (RuntimeException e) {
            System.err.println("Runtime Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Exception e) {
            System.err.println("Exception Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } catch (Throwable e) {
            System.err.println("Throwable Error. " + e.getMessage());
            e.printStackTrace();
            e = null;
        } finally {
            message = null;
        }
    }

    /**
     * Converts with Str.get and delegates to validate(String); that call adds one more Log frame,
     * which getCaller skips, so the class shown is still the caller of this overload. An Exception
     * thrown by Str.get is dropped here with no output at all, while an Error from it is not
     * caught and propagates.
     */
    public static void validate(Object message) {
        try {
            validate(Str.get(message));
        } catch (Exception e) {
            e = null;
        } finally {
            message = null;
        }
    }

    /**
     * Chosen for any argument whose static type is neither String nor an Exception subtype. An
     * Error instance therefore comes here, is rendered through Str.get as the message and gets no
     * stack trace, unlike error(Exception).
     */
    public static void error(Object message) {
        try {
            error(Str.get(message));
        } catch (Exception e) {
            e = null;
        } finally {
            message = null;
        }
    }

    /**
     * Only picked when the static type matches none of String, Exception or Throwable.
     * fatal(Throwable) is more specific than Object, so an Error goes there rather than through
     * Str.get.
     */
    public static void fatal(Object message) {
        try {
            fatal(Str.get(message));
        } catch (Exception e) {
            e = null;
        } finally {
            message = null;
        }
    }

    /**
     * warning has no Exception overload, so an exception passed here is logged as whatever Str.get
     * makes of it, without its stack trace.
     */
    public static void warning(Object message) {
        try {
            warning(Str.get(message));
        } catch (Exception e) {
            e = null;
        } finally {
            message = null;
        }
    }

    /**
     * The location stays correct through this extra frame. getCaller passes over getCaller,
     * getClassName, info(String) and info(Object), all in Log, and stops at the first frame
     * outside it.
     */
    public static void info(Object message) {
        try {
            info(Str.get(message));
        } catch (Exception e) {
            e = null;
        } finally {
            message = null;
        }
    }

    /**
     * Str.get runs even while DEBUG is false, because the flag is tested only inside
     * debug(String), so the conversion is paid for dropped lines too.
     */
    public static void debug(Object message) {
        try {
            debug(Str.get(message));
        } catch (Exception e) {
            e = null;
        } finally {
            message = null;
        }
    }

    /**
     * A literal null resolves to trace(String), the more specific overload, and prints the text
     * null. For error and fatal a bare null does not compile, because their String and Exception
     * overloads are equally specific.
     */
    public static void trace(Object message) {
        try {
            trace(Str.get(message));
        } catch (Exception e) {
            e = null;
        } finally {
            message = null;
        }
    }

    /**
     * The location comes from a fixed depth of 3 instead of getCaller. In the array each getTrace
     * method reads, index 0 is Thread.getStackTrace, 1 the getTrace method, 2 error(Exception) and
     * 3 the code that called error(e). Called through another wrapper, or from inside Log, it
     * therefore reports that wrapper's frame.
     */
    public static void error(Exception e) {
        try {
            // If e is null, e.getMessage() throws NullPointerException before println runs, so no
            // header appears and the RuntimeException handler reports it on System.err.
            System.out.println("\u001b[31m[" + getDateTime() + "]\u001b[0m "
                    + "\u001b[41m\u001b[37m  ERROR  \u001b[0m\u001b[0m"
                    + "\u001b[31m " + getTraceClassName(3) + "." + getTraceMethodName(3) + "("
                    + getTraceFileName(3) + ":" + getTraceLineNumber(3) + ") - " + e.getMessage() + "\u001b[0m");
            // The header goes to System.out but printStackTrace writes to System.err, so the two
            // parts travel on different streams and may appear apart.
            e.printStackTrace();
        } catch (StackOverflowError ex) {
            System.err.println("Stack Overflow Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (OutOfMemoryError ex) {
            System.err.println("Out of Memory Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (VirtualMachineError ex) {
            System.err.println("Virtual Machine Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (NoClassDefFoundError ex) {
            System.err.println("No Class Definition Found Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (NoSuchMethodError ex) {
            System.err.println("No Such Method Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (ClassCircularityError ex) {
            System.err.println("Class Circularity Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (ExceptionInInitializerError ex) {
            System.err.println("Exception in Initializer Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (LinkageError ex) {
            System.err.println("Linkage Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (Error ex) {
            System.err.println("Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (SecurityException ex) {
            System.err.println("Security Exception Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (RuntimeException ex) {
            System.err.println("Runtime Exception Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (Exception ex) {
            System.err.println("Exception Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (Throwable ex) {
            System.err.println("Throwable Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } finally {
            e = null;
        }

    }

    /**
     * Receives any argument statically typed as Exception or a subclass, RuntimeException
     * included; other Throwables go to fatal(Throwable). The output matches error(Exception)
     * except for the FATAL label, with the location again taken at depth 3.
     */
    public static void fatal(Exception e) {
        try {
            System.out.println("\u001b[31m[" + getDateTime() + "]\u001b[0m "
                    + "\u001b[41m\u001b[37m  FATAL  \u001b[0m\u001b[0m"
                    + "\u001b[31m " + getTraceClassName(3) + "." + getTraceMethodName(3) + "("
                    + getTraceFileName(3) + ":" + getTraceLineNumber(3) + ") - " + e.getMessage() + "\u001b[0m");
            e.printStackTrace();
        } catch (StackOverflowError ex) {
            System.err.println("Stack Overflow Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (OutOfMemoryError ex) {
            System.err.println("Out of Memory Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (VirtualMachineError ex) {
            System.err.println("Virtual Machine Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (NoClassDefFoundError ex) {
            System.err.println("No Class Definition Found Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (NoSuchMethodError ex) {
            System.err.println("No Such Method Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (ClassCircularityError ex) {
            System.err.println("Class Circularity Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (ExceptionInInitializerError ex) {
            System.err.println("Exception in Initializer Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (LinkageError ex) {
            System.err.println("Linkage Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (Error ex) {
            System.err.println("Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (SecurityException ex) {
            System.err.println("Security Exception Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (RuntimeException ex) {
            System.err.println("Runtime Exception Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (Exception ex) {
            System.err.println("Exception Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (Throwable ex) {
            System.err.println("Throwable Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } finally {
            e = null;
            Sys.unset(e);
        }

    }

    /**
     * Takes Errors and values typed as Throwable. The depth of 3 again names the direct caller,
     * because this method is frame 2 in the array the getTrace methods read.
     */
    public static void fatal(Throwable e) {
        try {
            System.out.println("\u001b[31m[" + getDateTime() + "]\u001b[0m "
                    + "\u001b[41m\u001b[37m  FATAL  \u001b[0m\u001b[0m"
                    + "\u001b[31m " + getTraceClassName(3) + "." + getTraceMethodName(3) + "("
                    + getTraceFileName(3) + ":" + getTraceLineNumber(3) + ") - " + e.getMessage() + "\u001b[0m");
            // printStackTrace also prints the chain of causes below the main trace.
            e.printStackTrace();
        } catch (StackOverflowError ex) {
            System.err.println("Stack Overflow Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (OutOfMemoryError ex) {
            System.err.println("Out of Memory Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (VirtualMachineError ex) {
            System.err.println("Virtual Machine Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (NoClassDefFoundError ex) {
            System.err.println("No Class Definition Found Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (NoSuchMethodError ex) {
            System.err.println("No Such Method Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (ClassCircularityError ex) {
            System.err.println("Class Circularity Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (ExceptionInInitializerError ex) {
            System.err.println("Exception in Initializer Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (LinkageError ex) {
            System.err.println("Linkage Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (Error ex) {
            System.err.println("Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (SecurityException ex) {
            System.err.println("Security Exception Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (RuntimeException ex) {
            System.err.println("Runtime Exception Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (Exception ex) {
            System.err.println("Exception Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } catch (Throwable ex) {
            System.err.println("Throwable Error. " + ex.getMessage());
            ex.printStackTrace();
            ex = null;
        } finally {
            e = null;
            Sys.unset(e);
        }

    }

    /**
     * Delegates to Date.format with the pattern below. Any Exception becomes the empty string, so
     * a failure shows as [] at the start of the line instead of aborting the log call.
     */
    public static String getDateTime() {
        try {
            return Date.format("yyyy-MM-dd HH:mm:ss.SSS");
        } catch (Exception e) {
            e = null;
            return "";
        }
    }

    // The caller is the first frame outside Log, so an Object overload, which adds a frame of Log, names the caller too.
    private static StackTraceElement getCaller() {
        // Each call snapshots the whole current stack; error, fatal, warning, info, debug and
        // trace each take four such snapshots per line, one per location getter.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // Starts at 1 because element 0 is normally the Thread.getStackTrace frame, whose class is
        // java.lang.Thread and would otherwise end the loop at once and be returned.
        int index = 1;
        while (trace[index].getClassName().equals(Log.class.getName())) index++;
        // Only frames whose class name equals fx.system.Log exactly are skipped, so a nested or
        // lambda class of Log, having another name, would end the search. If every frame belonged
        // to Log, index would run past the end and the ArrayIndexOutOfBoundsException would reach
        // the public getters, which turn it into their fallback values.
        return trace[index];
    }

    /**
     * Returns -1 when no caller is found. A found frame may still give a negative number when the
     * JVM has no line information for it.
     */
    public static int getLineNumber() {
        try {
            return getCaller().getLineNumber();
        } catch (Exception e) {
            e = null;
            return -1;
        }
    }

    /**
     * traceNumber counts from the top of a fresh stack taken inside this method: 0 is
     * Thread.getStackTrace, 1 this method, 2 its caller and 3 that caller's caller. An index out
     * of range, negative ones included, throws ArrayIndexOutOfBoundsException and yields -1.
     */
    public static int getTraceLineNumber(int traceNumber) {
        try {
            return Thread.currentThread().getStackTrace()[traceNumber].getLineNumber();
        } catch (Exception e) {
            e = null;
            return -1;
        }
    }

    /**
     * Called directly from outside Log, it returns the caller's own class, because getCaller stops
     * at the first non-Log frame. It returns null on failure, which concatenation prints as the
     * text null.
     */
    public static String getClassName() {
        try {
            return getCaller().getClassName();
        } catch (Exception e) {
            e = null;
            return null;
        }

    }

    /**
     * Same indexing as getTraceLineNumber. Failure gives null here but an empty string from
     * getTraceFileName, so these getters share no single fallback value.
     */
    public static String getTraceClassName(int traceNumber) {
        try {
            return Thread.currentThread().getStackTrace()[traceNumber].getClassName();
        } catch (Exception e) {
            e = null;
            return null;
        } finally {
            traceNumber = 0;
        }
    }

    /**
     * Returns null on failure, like getClassName; a found frame can also report null when the JVM
     * has no source file name for it.
     */
    public static String getFileName() {
        try {
            return getCaller().getFileName();
        } catch (Exception e) {
            e = null;
            return null;
        }
    }

    /**
     * With traceNumber 3, as error(Exception) and both fatal overloads pass, this names the file
     * of the code that called them, because this method's own frame sits at index 1 just as in the
     * line getter.
     */
    public static String getTraceFileName(int traceNumber) {
        try {
            return Thread.currentThread().getStackTrace()[traceNumber].getFileName();
        } catch (Exception e) {
            e = null;
            return "";
        } finally {
            traceNumber = 0;
        }
    }

    /**
     * Returns the bare method name with no parameter types, so overloads of the caller look the
     * same in the output; constructors appear as <init>.
     */
    public static String getMethodName() {
        try {
            return getCaller().getMethodName();
        } catch (Exception e) {
            e = null;
            return "";
        }
    }

    /**
     * Returns null on failure, which would print as null in the method position of the error and
     * fatal headers.
     */
    public static String getTraceMethodName(int traceNumber) {
        try {
            return Thread.currentThread().getStackTrace()[traceNumber].getMethodName();
        } catch (Exception e) {
            e = null;
            return null;
        } finally {
            traceNumber = 0;
        }
    }

    public boolean saveToPDF(String destination) {
        return true;
    }

    public boolean saveToTXT(String destination) {
        return true;
    }

    public boolean saveToXLS(String destination) {
        return true;
    }

    public String findAll() {
        return null;
    }

    public List<Map> findByDate(String date) {
        return null;
    }

    public boolean sendToEmail(String from, String recepients, String subject, String body, String attachment) {
        return true;
    }

    public List<Map> listenFromHost(String host, String port) {
        return null;
    }

    private boolean sendToClient(String host, String port, String message) {
        return true;
    }

    public void clear() {

    }

    /**
     * Runs when the garbage collector finalizes a Log instance. A Throwable from either step goes
     * to fatal(Throwable), the overload for that static type; at depth 3 its location is this
     * finalize frame, because fatal(Throwable) sits at index 2.
     */
    @Override
    protected void finalize() {
        try {
            super.finalize();
            // Comes after super.finalize, so clear runs only if the superclass step did not throw.
            clear();
        } catch (Throwable e) {
            Log.fatal(e);
        }
    }

}
