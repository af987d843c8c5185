/*
 * Encoder configuration for a log event message, kept as one shared instance. Its static
 * initializer names four fields and gives each a numeric tag through an IntAnnotationBuilder:
 * inferenceCommonLogEvent 1, imageInfo 2, detectorOptions 3, objectInfos 4.
 */
package unnamed;

public final class LogEventEncoderConfig implements ProtoEncoderConfig {
    public static final LogEventEncoderConfig INSTANCE = new LogEventEncoderConfig();

    static {
        // Each descriptor is built from a fresh annotation builder, so no tag carries over from
        // one field to the next.
        FieldDescriptor.Builder FieldDescriptor$BuilderA = FieldDescriptor.builder("inferenceCommonLogEvent");
        IntAnnotationBuilder IntAnnotationBuilderA = new IntAnnotationBuilder();
        IntAnnotationBuilderA.tag(1);
        FieldDescriptor$BuilderA.withProperty(IntAnnotationBuilderA.build()).build();
        FieldDescriptor.Builder FieldDescriptor$BuilderA2 = FieldDescriptor.builder("imageInfo");
        IntAnnotationBuilder IntAnnotationBuilderA2 = new IntAnnotationBuilder();
        IntAnnotationBuilderA2.tag(2);
        FieldDescriptor$BuilderA2.withProperty(IntAnnotationBuilderA2.build()).build();
        FieldDescriptor.Builder FieldDescriptor$BuilderA3 = FieldDescriptor.builder("detectorOptions");
        IntAnnotationBuilder IntAnnotationBuilderA3 = new IntAnnotationBuilder();
        IntAnnotationBuilderA3.tag(3);
        FieldDescriptor$BuilderA3.withProperty(IntAnnotationBuilderA3.build()).build();
        FieldDescriptor.Builder FieldDescriptor$BuilderA4 = FieldDescriptor.builder("objectInfos");
        IntAnnotationBuilder IntAnnotationBuilderA4 = new IntAnnotationBuilder();
        IntAnnotationBuilderA4.tag(4);
        FieldDescriptor$BuilderA4.withProperty(IntAnnotationBuilderA4.build()).build();
    }

    @Override // ProtoEncoderConfig
    public final void encode(Object obj, Object obj2) {
        // The first argument goes to Preconditions3.check. The second must be an
        // ObjectEncoderContext, or the cast throws.
        Preconditions3.check(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
