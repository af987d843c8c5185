/*
 * Singleton check that accepts only the ints 0 through 3 and rejects every other value, negatives
 * included.
 */
package unnamed;

public final class ValueRangeValidator implements EnumVerifier {

  public static final EnumVerifier INSTANCE = new ValueRangeValidator();

  @Override
  public final boolean isInRange(int i) {
    return i == 0 || i == 1 || i == 2 || i == 3;
  }
}
