/*
 * Encoder configuration for an inference event record. Its static block builds descriptors for
 * logEventKey, eventCount and inferenceDurationStats, tagged 1 to 3 through LogEventBuilder, and
 * keeps them in static fields. A single INSTANCE is created when the class loads.
 */
package unnamed;

public final class InferenceEventEncoder2 implements ProtoEncoderConfig {
    public static final InferenceEventEncoder2 INSTANCE = new InferenceEventEncoder2();
    public static final FieldDescriptor LOG_EVENT_KEY;
    public static final FieldDescriptor EVENT_COUNT;
    public static final FieldDescriptor INFERENCE_DURATION_STATS;

    static {
        // The static fields are final and assigned only here, so their tag numbers are fixed once
        // the class is loaded.
        FieldDescriptor.Builder logEventKey = FieldDescriptor.of("logEventKey");
        LogEventBuilder logEventKeyTag = new LogEventBuilder();
        logEventKeyTag.setValue(1);
        LOG_EVENT_KEY = logEventKey.withAnnotation(logEventKeyTag.build()).build();
        FieldDescriptor.Builder eventCount = FieldDescriptor.of("eventCount");
        LogEventBuilder eventCountTag = new LogEventBuilder();
        eventCountTag.setValue(2);
        EVENT_COUNT = eventCount.withAnnotation(eventCountTag.build()).build();
        FieldDescriptor.Builder inferenceDurationStats = FieldDescriptor.of("inferenceDurationStats");
        LogEventBuilder inferenceDurationStatsTag = new LogEventBuilder();
        inferenceDurationStatsTag.setValue(3);
        INFERENCE_DURATION_STATS = inferenceDurationStats.withAnnotation(inferenceDurationStatsTag.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        // The value goes to Preconditions3.checkNotNull before the context is cast. A context that
        // is not an ObjectEncoderContext fails with ClassCastException.
        Preconditions3.checkNotNull(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
