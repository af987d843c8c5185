/*
 * A Sequence whose operations return a Sequence shifted or unshifted by an int.
 */
package unnamed;

public interface IntShiftable extends Sequence {
    Sequence shiftBy(int s);
    Sequence unshiftBy(int s);
}
