/*
 * Declares a public class in fx.file with no fields, constructors or methods.
 */
package fx.file;

public class FileMonitor{
}
