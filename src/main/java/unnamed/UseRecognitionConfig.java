/*
 * Singleton encoder config whose static block builds a useRecognition field descriptor with an int
 * annotation of 1; encode checks its input and casts the context before the throw.
 */
package unnamed;

/**
 * Encoder config declaring the "useRecognition" field.
 */
public final class UseRecognitionConfig implements ProtoEncoderConfig {
    public static final UseRecognitionConfig INSTANCE = new UseRecognitionConfig();

    static {
        FieldDescriptor.Builder useRecognitionBuilder = FieldDescriptor.builder("useRecognition");
        IntAnnotationBuilder annotationBuilder = new IntAnnotationBuilder();
        annotationBuilder.value(1);
        useRecognitionBuilder.annotation(annotationBuilder.build()).build();
    }

    @Override
    public final void encode(Object input, Object encoderContext) {
        Preconditions3.checkNotNull(input);
        // Throws ClassCastException for any other context type.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderContext;
        // Encoding always ends in a NullPointerException.
        throw null;
    }
}
