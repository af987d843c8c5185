/*
 * Singleton encoder configuration that declares two field descriptors: inferenceCommonLogEvent
 * with tag 1 and imageInfo with tag 2. Both are built once in the static initializer and shared by
 * every use of INSTANCE.
 */
package unnamed;

public final class InferenceLogEncoder implements ProtoEncoderConfig {
    public static final InferenceLogEncoder INSTANCE = new InferenceLogEncoder();
    public static final FieldDescriptor inferenceCommonLogEventConfig;
    public static final FieldDescriptor imageInfoConfig;

    static {
        // Each descriptor pairs a field name with a property that carries its tag number, built by
        // LogEventBuilder.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("inferenceCommonLogEvent");
        LogEventBuilder tagBuilder = new LogEventBuilder();
        tagBuilder.setValue(1);
        inferenceCommonLogEventConfig = builder.withProperty(tagBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("imageInfo");
        LogEventBuilder tagBuilder2 = new LogEventBuilder();
        tagBuilder2.setValue(2);
        imageInfoConfig = builder2.withProperty(tagBuilder2.build()).build();
    }

    @Override
    public final void encode(Object obj, Object object2) {
        Preconditions3.check(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) object2;
        throw null;
    }
}
