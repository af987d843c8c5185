/*
 * Singleton ObjectEncoder: its static block builds descriptors for three tagged fields, and encode
 * checks the attachment, casts the sink and then throws.
 */
package unnamed;

public final class InferenceLogEncoder implements ObjectEncoder {
    public static final InferenceLogEncoder INSTANCE = new InferenceLogEncoder();

    // Builds the field descriptors; the results are not kept.
    static {
        // Each field gets its name and a CameraField tag, then is built once; the tags 1, 2 and 3
        // follow the order inferenceCommonLogEvent, options, imageInfo.
        FieldDescriptor.Builder eventBuilder = FieldDescriptor.of("inferenceCommonLogEvent");
        CameraField eventField = new CameraField();
        eventField.tag(1);
        eventBuilder.withProperty(eventField.build()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.of("options");
        CameraField optionsField = new CameraField();
        optionsField.tag(2);
        optionsBuilder.withProperty(optionsField.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.of("imageInfo");
        CameraField imageInfoField = new CameraField();
        imageInfoField.tag(3);
        imageInfoBuilder.withProperty(imageInfoField.build()).build();
    }

    @Override
    public final void encode(Object attachment, Object sink) {
        // The attachment goes through ArgChecks.checkNotNull before the sink is touched.
        ArgChecks.checkNotNull(attachment);
        // A sink that is not an EncodingContext throws ClassCastException here, before the throw
        // that follows.
        EncodingContext context = (EncodingContext) sink;
        // Encoding is not supported here.
        throw null;
    }
}
