/*
 * Singleton encoder configuration whose static block builds field descriptors for three named
 * fields. It gives each field a tag property, numbered 1 to 3 in the order the fields are
 * declared.
 */
package unnamed;

public final class InferenceEventEncoder implements ProtoEncoderConfig {
    public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();

    static {
        // Each field follows the same steps: create a builder by name, build a tag property,
        // attach the property, then build the descriptor.
        FieldDescriptor.Builder commonLogEventBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        ProtoEncoderBuilder commonLogEventTag = new ProtoEncoderBuilder();
        // Tag values go 1, 2, 3 for inferenceCommonLogEvent, options and imageInfo respectively.
        commonLogEventTag.tag(1);
        commonLogEventBuilder.withProperty(commonLogEventTag.build()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        ProtoEncoderBuilder optionsTag = new ProtoEncoderBuilder();
        optionsTag.tag(2);
        optionsBuilder.withProperty(optionsTag.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        ProtoEncoderBuilder imageInfoTag = new ProtoEncoderBuilder();
        imageInfoTag.tag(3);
        imageInfoBuilder.withProperty(imageInfoTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        ValueChecks.check(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
