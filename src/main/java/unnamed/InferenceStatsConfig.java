/*
 * Singleton encoder config that, when the class initializes, builds field descriptors for
 * logEventKey, eventCount and inferenceDurationStats, each carrying a FieldTagBuilder annotation.
 * encode checks its target and casts the context before reaching the throw.
 */
package unnamed;

/**
 * Encoder config declaring the logEventKey, eventCount and inferenceDurationStats fields.
 */
public final class InferenceStatsConfig implements ProtoEncoderConfig {
    /**
     * Static initializers run in source order, so INSTANCE is built while the three descriptors
     * are still null.
     */
    public static final InferenceStatsConfig INSTANCE = new InferenceStatsConfig();
    public static final FieldDescriptor LOG_EVENT_KEY_DESCRIPTOR;
    public static final FieldDescriptor EVENT_COUNT_DESCRIPTOR;
    public static final FieldDescriptor INFERENCE_DURATION_STATS_DESCRIPTOR;

    static {
        FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
        FieldTagBuilder logEventKeyTag = new FieldTagBuilder();
        // Tags run 1, 2, 3 in declaration order; each field gets a fresh builder so no tag carries
        // over.
        logEventKeyTag.tag(1);
        LOG_EVENT_KEY_DESCRIPTOR = logEventKeyBuilder.annotation(logEventKeyTag.build()).build();
        FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
        FieldTagBuilder eventCountTag = new FieldTagBuilder();
        eventCountTag.tag(2);
        EVENT_COUNT_DESCRIPTOR = eventCountBuilder.annotation(eventCountTag.build()).build();
        FieldDescriptor.Builder inferenceDurationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        FieldTagBuilder inferenceDurationStatsTag = new FieldTagBuilder();
        inferenceDurationStatsTag.tag(3);
        INFERENCE_DURATION_STATS_DESCRIPTOR = inferenceDurationStatsBuilder.annotation(inferenceDurationStatsTag.build()).build();
    }

    @Override
    public final void encode(Object encoderTarget, Object encoderContext) {
        Preconditions3.checkNotNull(encoderTarget);
        // Throws ClassCastException if the context is not an ObjectEncoderContext.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderContext;
        // Encoding always ends in a NullPointerException.
        throw null;
    }
}
