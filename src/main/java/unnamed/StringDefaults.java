/*
 * Holds a single shared, mutable static default string value.
 */
package unnamed;

@SuppressWarnings("all")
public abstract class StringDefaults {
    public static String defaultValue = "";
}
