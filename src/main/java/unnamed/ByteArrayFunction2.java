/*
 * Returns its argument cast to byte[]; any other type throws ClassCastException, and null passes
 * through unchanged.
 */
package unnamed;

public final class ByteArrayFunction2 implements ByteArrayFunction {
    @Override
    public final Object apply(Object value) {
        return (byte[]) value;
    }
}
