/*
 * Declares a public class in the fx.file package that has no fields or methods.
 */
package fx.file;

public class Copy {
}
