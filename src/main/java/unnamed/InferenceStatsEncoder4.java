/*
 * Builds, in a static initializer, field descriptors for logEventKey, eventCount and
 * inferenceDurationStats, and exposes one shared instance. For each field a FieldSpec builder is
 * named, a ProtoEncoderBuilder is given the field's tag number, and the built encoder is attached
 * as the descriptor's property.
 */
package unnamed;

public final class InferenceStatsEncoder4 implements ProtoEncoderConfig {
    public static final InferenceStatsEncoder4 INSTANCE;
    
    static {
        INSTANCE = new InferenceStatsEncoder4();
        // Tag numbers follow declaration order: logEventKey 1, eventCount 2,
        // inferenceDurationStats 3.
        final FieldSpec.Builder logEventKeyBuilder = FieldSpec.builder("logEventKey");
        final ProtoEncoderBuilder logEventKeyEncoder = new ProtoEncoderBuilder();
        logEventKeyEncoder.tag(1);
        logEventKeyBuilder.withProperty(logEventKeyEncoder.build()).build();
        final FieldSpec.Builder eventCountBuilder = FieldSpec.builder("eventCount");
        final ProtoEncoderBuilder eventCountEncoder = new ProtoEncoderBuilder();
        eventCountEncoder.tag(2);
        eventCountBuilder.withProperty(eventCountEncoder.build()).build();
        final FieldSpec.Builder inferenceDurationStatsBuilder = FieldSpec.builder("inferenceDurationStats");
        final ProtoEncoderBuilder inferenceDurationStatsEncoder = new ProtoEncoderBuilder();
        inferenceDurationStatsEncoder.tag(3);
        inferenceDurationStatsBuilder.withProperty(inferenceDurationStatsEncoder.build()).build();
    }
    
    @Override
    public final void encode(final Object o, final Object o2) {
        ValueChecks.check(o);
        // A second argument of another type makes this cast throw ClassCastException.
        final EncoderContext context = (EncoderContext) o2;
        throw null;
    }
}
