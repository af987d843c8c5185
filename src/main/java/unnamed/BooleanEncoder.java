/*
 * Encodes a value by casting it to Boolean and the writer to EncoderOutput, then delegating to
 * PrimitiveEncoders.
 */
package unnamed;

import java.io.IOException;

public final class BooleanEncoder implements ValueEncoder {
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    public static ValueEncoder getInstance() {
        return INSTANCE;
    }

    @Override
    public void encode(Object obj, Object writer) throws IOException {
        PrimitiveEncoders.encodeBoolean((Boolean) obj, (EncoderOutput) writer);
    }
}
