/*
 * Builds, in a static initializer, field descriptors for logEventKey, eventCount and
 * inferenceDurationStats, and exposes one shared instance. Each descriptor pairs a FieldSpec
 * builder named for the field with an EncoderBuilder carrying its tag number, attached as the
 * descriptor's property.
 */
package unnamed;

public final class InferenceStatsEventEncoder implements ProtoEncoderConfig {
    public static final InferenceStatsEventEncoder INSTANCE;
    
    static {
        INSTANCE = new InferenceStatsEventEncoder();
        // Tags run 1 to 3 in the order logEventKey, eventCount, inferenceDurationStats.
        final FieldSpec.Builder logEventKeyBuilder = FieldSpec.builder("logEventKey");
        final EncoderBuilder logEventKeyEncoder = new EncoderBuilder();
        logEventKeyEncoder.tag(1);
        logEventKeyBuilder.withProperty(logEventKeyEncoder.build()).build();
        final FieldSpec.Builder eventCountBuilder = FieldSpec.builder("eventCount");
        final EncoderBuilder eventCountEncoder = new EncoderBuilder();
        eventCountEncoder.tag(2);
        eventCountBuilder.withProperty(eventCountEncoder.build()).build();
        final FieldSpec.Builder inferenceDurationStatsBuilder = FieldSpec.builder("inferenceDurationStats");
        final EncoderBuilder inferenceDurationStatsEncoder = new EncoderBuilder();
        inferenceDurationStatsEncoder.tag(3);
        inferenceDurationStatsBuilder.withProperty(inferenceDurationStatsEncoder.build()).build();
    }
    
    @Override
    public final void encode(final Object o, final Object o2) {
        ValueChecks.check(o);
        // A second argument that is not an EncoderContext makes this cast throw
        // ClassCastException.
        final EncoderContext context = (EncoderContext) o2;
        throw null;
    }
}
