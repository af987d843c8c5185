/*
 * Clamps an int into the inclusive range from min to max. If min is greater than max, max is
 * returned.
 */
package unnamed;

public abstract class ClampUtil extends UtilBase {
    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}
