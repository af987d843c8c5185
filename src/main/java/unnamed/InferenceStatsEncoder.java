/*
 * Singleton encoder config whose static initializer builds field descriptors tagged 1 to 3 for
 * logEventKey, eventCount and inferenceDurationStats.
 */
package unnamed;

public final class InferenceStatsEncoder implements ProtoEncoderConfig {

    public static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();

    static {
        FieldDescriptor.Builder descriptorBuilder = FieldDescriptor.of("logEventKey");
        ProtoEncoderBuilder tagBuilder = new ProtoEncoderBuilder();
        tagBuilder.tag(1);
        descriptorBuilder.tag(tagBuilder.build()).build();
        descriptorBuilder = FieldDescriptor.of("eventCount");
        tagBuilder = new ProtoEncoderBuilder();
        tagBuilder.tag(2);
        descriptorBuilder.tag(tagBuilder.build()).build();
        descriptorBuilder = FieldDescriptor.of("inferenceDurationStats");
        tagBuilder = new ProtoEncoderBuilder();
        tagBuilder.tag(3);
        descriptorBuilder.tag(tagBuilder.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        // The value goes through Preconditions3.checkNotNull before the context is cast to
        // ObjectEncoderContext, so a context of another type fails with ClassCastException.
        Preconditions3.checkNotNull(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
