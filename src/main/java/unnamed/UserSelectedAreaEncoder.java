/*
 * Encoder configuration with a single field descriptor, userSelectedArea, tagged 1 through
 * EncoderBuilder in the static block. One shared INSTANCE is created when the class loads.
 */
package unnamed;

public final class UserSelectedAreaEncoder implements ProtoEncoderConfig {
    public static final UserSelectedAreaEncoder INSTANCE = new UserSelectedAreaEncoder();

    static {
        FieldDescriptor.Builder userSelectedArea = FieldDescriptor.of("userSelectedArea");
        EncoderBuilder userSelectedAreaTag = new EncoderBuilder();
        userSelectedAreaTag.setValue(1);
        userSelectedArea.withAnnotation(userSelectedAreaTag.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        // The value must pass Preconditions3.checkNotNull, and the context must be an
        // ObjectEncoderContext, or the cast throws ClassCastException.
        Preconditions3.checkNotNull(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
