/*
 * Singleton encoder config whose static initializer builds field descriptors named
 * inferenceCommonLogEvent, options and imageInfo, tagged 1, 2 and 3 in that order.
 */
package unnamed;

public final class InferenceLogEncoder2 implements ProtoEncoderConfig {
    public static final InferenceLogEncoder2 INSTANCE = new InferenceLogEncoder2();

    @Override
    public final void encode(Object value, Object target) {
        ValueChecks.check(value);
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        throw null;
    }

    static {
        // Each descriptor pairs a field name with a property that carries its numeric tag. Every
        // descriptor gets a fresh EncoderBuilder, so no tag state carries over between fields.
        FieldDescriptor.Builder logEventBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        EncoderBuilder logEventTag = new EncoderBuilder();
        logEventTag.tag(1);
        logEventBuilder.withProperty(logEventTag.build()).build();

        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        EncoderBuilder optionsTag = new EncoderBuilder();
        optionsTag.tag(2);
        optionsBuilder.withProperty(optionsTag.build()).build();

        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        EncoderBuilder imageInfoTag = new EncoderBuilder();
        imageInfoTag.tag(3);
        imageInfoBuilder.withProperty(imageInfoTag.build()).build();
    }
}
