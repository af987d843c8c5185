/*
 * Holds one static tag string that, being non-final, any code may reassign.
 */
package unnamed;

public abstract class StringConstantsA {
    public static String tagA = "ac0";
}
