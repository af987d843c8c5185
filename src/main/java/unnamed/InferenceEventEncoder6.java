/*
 * Singleton encoder that holds three static field descriptors: "inferenceCommonLogEvent",
 * "options" and "imageInfo". Each descriptor is built once in the static initializer from its name
 * plus a tag property.
 */
package unnamed;

public final class InferenceEventEncoder6 implements EventEncoder {
    public static final EncodedField inferenceCommonLogEventDescriptor;
    public static final InferenceEventEncoder6 instance = new InferenceEventEncoder6();
    public static final EncodedField optionsDescriptor;
    public static final EncodedField imageInfoDescriptor;


    @Override
    public final void encode(Object obj, Object obj2) {
        Preconditions3.checkNotNull(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }

    static {
        // Every descriptor follows the same steps: create a builder by name, set the tag number,
        // build the tag and attach it as the property, then build. The tags are 1, 2 and 3, so
        // each field gets a distinct number.
        EncodedField.Builder commonLogEventBuilder = EncodedField.builder("inferenceCommonLogEvent");
        ProtoTagBuilder commonLogEventTag = new ProtoTagBuilder();
        commonLogEventTag.tag(1);
        inferenceCommonLogEventDescriptor = commonLogEventBuilder.withProperty(commonLogEventTag.build()).build();
        EncodedField.Builder optionsBuilder = EncodedField.builder("options");
        ProtoTagBuilder optionsTag = new ProtoTagBuilder();
        optionsTag.tag(2);
        optionsDescriptor = optionsBuilder.withProperty(optionsTag.build()).build();
        EncodedField.Builder imageInfoBuilder = EncodedField.builder("imageInfo");
        ProtoTagBuilder imageInfoTag = new ProtoTagBuilder();
        imageInfoTag.tag(3);
        imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoTag.build()).build();
    }
}
