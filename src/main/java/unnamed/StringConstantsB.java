/*
 * Holds one static tag string that, being non-final, any code may reassign.
 */
package unnamed;

public abstract class StringConstantsB {
    public static String tagB = "bc4";
}
