/*
 * Singleton encoder config for an event with three fields, inferenceCommonLogEvent, options and
 * imageInfo. Their descriptors are built once in the static initializer and kept in static fields.
 */
package unnamed;

public final class InferenceEventEncoder4 implements ProtoEncoderConfig {
    public static final InferenceEventEncoder4 INSTANCE = new InferenceEventEncoder4();
    public static final FieldDescriptor inferenceCommonLogEventDescriptor;
    public static final FieldDescriptor optionsDescriptor;
    public static final FieldDescriptor imageInfoDescriptor;

    static {
        // Each descriptor gets its own LogEventBuilder property, valued 1, 2 and 3 in field order.
        FieldDescriptor.Builder inferenceCommonLogEventBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        LogEventBuilder LogEventBuilder = new LogEventBuilder();
        LogEventBuilder.setValue(1);
        inferenceCommonLogEventDescriptor = inferenceCommonLogEventBuilder.withProperty(LogEventBuilder.build()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        LogEventBuilder LogEventBuilder2 = new LogEventBuilder();
        LogEventBuilder2.setValue(2);
        optionsDescriptor = optionsBuilder.withProperty(LogEventBuilder2.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        LogEventBuilder LogEventBuilder3 = new LogEventBuilder();
        LogEventBuilder3.setValue(3);
        imageInfoDescriptor = imageInfoBuilder.withProperty(LogEventBuilder3.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        Preconditions3.verify(obj);
        // obj2 must be an ObjectEncoderContext, or the cast throws ClassCastException; obj goes to
        // Preconditions3.verify first.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
