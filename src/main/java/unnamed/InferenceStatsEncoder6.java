/*
 * Encoder singleton that builds three field descriptors with sequential tags when the class loads,
 * and whose encode entry point passes the object to Preconditions3.check before casting the second
 * argument to the encoder context.
 */
package unnamed;

public final class InferenceStatsEncoder6 implements ObjectEncoder {
    public static final InferenceStatsEncoder6 INSTANCE = new InferenceStatsEncoder6();

    static {
        // Tag numbers follow declaration order: logEventKey 1, eventCount 2,
        // inferenceDurationStats 3.
        FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
        ProtobufTagBuilder logEventKeyTag = new ProtobufTagBuilder();
        logEventKeyTag.tag(1);
        logEventKeyBuilder.withProperty(logEventKeyTag.build()).build();
        FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
        ProtobufTagBuilder eventCountTag = new ProtobufTagBuilder();
        eventCountTag.tag(2);
        eventCountBuilder.withProperty(eventCountTag.build()).build();
        FieldDescriptor.Builder inferenceDurationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        ProtobufTagBuilder inferenceDurationStatsTag = new ProtobufTagBuilder();
        inferenceDurationStatsTag.tag(3);
        inferenceDurationStatsBuilder.withProperty(inferenceDurationStatsTag.build()).build();
    }

    @Override
    public final void encode(Object object, Object object2) {
        Preconditions3.check(object);
        // The second argument must be an ObjectEncoderContext, otherwise the cast throws
        // ClassCastException.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) object2;
        throw null;
    }
}
