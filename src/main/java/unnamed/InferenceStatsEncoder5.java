/*
 * Shared encoder configuration for inference statistics, reached through INSTANCE. Its three field
 * descriptors are kept in static final fields: logEventKey, eventCount and inferenceDurationStats,
 * tagged 1, 2 and 3.
 */
package unnamed;

public final class InferenceStatsEncoder5 implements ProtoEncoderConfig {
    public static final InferenceStatsEncoder5 INSTANCE = new InferenceStatsEncoder5();
    public static final FieldDescriptor logEventKeyDescriptor;
    public static final FieldDescriptor eventCountDescriptor;
    public static final FieldDescriptor inferenceDurationDescriptor;

    static {
        FieldTagBuilder fieldTagBuilder = new FieldTagBuilder();
        fieldTagBuilder.tag(1);
        logEventKeyDescriptor = FieldDescriptor.builder("logEventKey").withProperty(fieldTagBuilder.build()).build();
        FieldTagBuilder fieldTagBuilder2 = new FieldTagBuilder();
        fieldTagBuilder2.tag(2);
        eventCountDescriptor = FieldDescriptor.builder("eventCount").withProperty(fieldTagBuilder2.build()).build();
        FieldTagBuilder fieldTagBuilder3 = new FieldTagBuilder();
        fieldTagBuilder3.tag(3);
        inferenceDurationDescriptor = FieldDescriptor.builder("inferenceDurationStats").withProperty(fieldTagBuilder3.build()).build();
    }

    @Override
    public void encode(Object obj, Object o1) {
        ModelParametersExtensions.checkNotNull(obj);
        // The cast throws ClassCastException when the second argument is not an
        // ObjectEncoderContext.
        ObjectEncoderContext ctx = (ObjectEncoderContext) o1;
        // Always fails with a NullPointerException
        throw null;
    }
}
