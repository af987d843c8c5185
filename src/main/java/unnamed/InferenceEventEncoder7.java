/*
 * Declares a singleton encoder config whose static initializer builds three field descriptors,
 * logEventKey, eventCount and inferenceDurationStats, tagged 1, 2 and 3 in that order.
 */
package unnamed;

public final class InferenceEventEncoder7 implements ProtoEncoderConfig {
    public static final InferenceEventEncoder7 INSTANCE = new InferenceEventEncoder7();

    // The field descriptors are built but not kept.
    static {
        // Each field name is paired with an annotation that carries its tag number, and a new tag
        // builder is created for each field so that the tags stay separate.
        EncoderBuilder logEventKeyTag = new EncoderBuilder();
        logEventKeyTag.tag(1);
        FieldDescriptor.of("logEventKey").annotation(logEventKeyTag.build()).build();
        EncoderBuilder eventCountTag = new EncoderBuilder();
        eventCountTag.tag(2);
        FieldDescriptor.of("eventCount").annotation(eventCountTag.build()).build();
        EncoderBuilder inferenceDurationStatsTag = new EncoderBuilder();
        inferenceDurationStatsTag.tag(3);
        FieldDescriptor.of("inferenceDurationStats").annotation(inferenceDurationStatsTag.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        Preconditions3.checkNotNull(value);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
