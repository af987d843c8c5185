/*
 * Holds a single public, mutable static String that any caller can read or replace.
 */
package unnamed;

public abstract class DefaultStringHolder {
    public static String text = "";
}
