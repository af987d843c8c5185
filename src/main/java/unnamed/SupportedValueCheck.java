/*
 * Singleton Validator that accepts a value exactly when ValueNumbers.fromNumber maps it to a
 * nonzero result.
 */
package unnamed;

public final class SupportedValueCheck implements Validator {
    public static final Validator INSTANCE = new SupportedValueCheck();

    @Override
    public final boolean isSupported(int value) {
        return ValueNumbers.fromNumber(value) != 0;
    }
}
