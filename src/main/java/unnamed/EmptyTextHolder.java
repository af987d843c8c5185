/*
 * Keeps one public static String that every caller shares and may overwrite.
 */
package unnamed;

public abstract class EmptyTextHolder {
    public static String text = "";
}
