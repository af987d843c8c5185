/*
 * Singleton ProtoEncoderConfig describing four fields. Its static initializer first creates
 * INSTANCE, then builds descriptors for inferenceCommonLogEvent, imageInfo, errorCode and params
 * with tags 1 to 4 in that order. Each descriptor gets a fresh IntAnnotationBuilder, so no tag
 * carries over from one field to the next.
 */
package unnamed;

public final class InferenceEventConfig implements ProtoEncoderConfig {
    public static final InferenceEventConfig INSTANCE;

    static {
        InferenceEventConfig inferenceEventConfig;
        inferenceEventConfig = new InferenceEventConfig();
        INSTANCE = inferenceEventConfig;
        FieldDescriptor.Builder fieldDescriptor$Builder;
        fieldDescriptor$Builder = FieldDescriptor.builder("inferenceCommonLogEvent");
        IntAnnotationBuilder intAnnotationBuilder = new IntAnnotationBuilder();
        // Tags must stay distinct across the four fields, so an added field would take the next
        // unused tag, 5.
        intAnnotationBuilder.tag(1);
        fieldDescriptor$Builder.withProperty(intAnnotationBuilder.build()).build();
        FieldDescriptor.Builder fieldDescriptor$Builder2;
        fieldDescriptor$Builder2 = FieldDescriptor.builder("imageInfo");
        IntAnnotationBuilder intAnnotationBuilder2 = new IntAnnotationBuilder();
        intAnnotationBuilder2.tag(2);
        fieldDescriptor$Builder2.withProperty(intAnnotationBuilder2.build()).build();
        FieldDescriptor.Builder fieldDescriptor$Builder3;
        fieldDescriptor$Builder3 = FieldDescriptor.builder("errorCode");
        IntAnnotationBuilder intAnnotationBuilder3 = new IntAnnotationBuilder();
        intAnnotationBuilder3.tag(3);
        fieldDescriptor$Builder3.withProperty(intAnnotationBuilder3.build()).build();
        FieldDescriptor.Builder fieldDescriptor$Builder4;
        fieldDescriptor$Builder4 = FieldDescriptor.builder("params");
        IntAnnotationBuilder intAnnotationBuilder4 = new IntAnnotationBuilder();
        intAnnotationBuilder4.tag(4);
        fieldDescriptor$Builder4.withProperty(intAnnotationBuilder4.build()).build();
    }

    @Override
    public final void encode(Object o, Object o2) {
        ObjectChecks.check(o);
        ObjectEncoderContext objectEncoderContext2;
        // o2 must be an ObjectEncoderContext, or the cast throws ClassCastException.
        objectEncoderContext2 = (ObjectEncoderContext) o2;
        throw null;
    }
}
