/*
 * Singleton encoder config for a log-event message with three fields, inferenceCommonLogEvent,
 * imageInfo and detectorOptions, tagged 1 to 3. The static block builds each field descriptor once
 * and stores it in a public static field.
 */
package unnamed;

@SuppressWarnings("all")
public final class InferenceEventEncoder3 implements ProtoEncoderConfig {
    public static final InferenceEventEncoder3 INSTANCE;

    public static final FieldDescriptor inferenceCommonLogEvent;

    public static final FieldDescriptor imageInfo;

    public static final FieldDescriptor detectorOptions;

    static {
        // INSTANCE is assigned before the descriptors are built, and each descriptor gets its tag
        // from a separate LogEventBuilder.
        InferenceEventEncoder3 inferenceEventEncoder3 = new InferenceEventEncoder3();
        INSTANCE = inferenceEventEncoder3;
        FieldDescriptor.Builder builder = FieldDescriptor.builder("inferenceCommonLogEvent");
        LogEventBuilder tagBuilder = new LogEventBuilder();
        tagBuilder.setValue(1);
        inferenceCommonLogEvent = builder.withProperty(tagBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("imageInfo");
        LogEventBuilder tagBuilder2 = new LogEventBuilder();
        tagBuilder2.setValue(2);
        imageInfo = builder2.withProperty(tagBuilder2.build()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("detectorOptions");
        LogEventBuilder tagBuilder3 = new LogEventBuilder();
        tagBuilder3.setValue(3);
        detectorOptions = builder3.withProperty(tagBuilder3.build()).build();
    }

    @Override
    public final void encode(Object object, Object object2) {
        // The value must be non-null, and the second argument must be an ObjectEncoderContext or
        // the cast throws.
        Preconditions3.checkNotNull(object);
        ObjectEncoderContext context = (ObjectEncoderContext) object2;
        throw null;
    }
}
