/*
 * Holds one mutable static string, tag, which any class can read or replace.
 */
package unnamed;

public abstract class LogTags {
    public static String tag = "mg9";
}
