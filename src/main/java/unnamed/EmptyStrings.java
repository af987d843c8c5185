/*
 * Holds one public, non-final static field set to the empty string.
 */
package unnamed;

public abstract class EmptyStrings {
    public static String EMPTY = "";
}
