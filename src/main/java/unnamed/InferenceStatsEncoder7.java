/*
 * Singleton encoder config for an inference-stats record. Its static initializer describes the
 * fields logEventKey, eventCount and inferenceDurationStats with tags 1, 2 and 3.
 */
package unnamed;

public final class InferenceStatsEncoder7 implements ProtoEncoderConfig {
    public static final InferenceStatsEncoder7 INSTANCE;

    static {
        InferenceStatsEncoder7 inferenceStatsEncoder7 = new InferenceStatsEncoder7();
        INSTANCE = inferenceStatsEncoder7;
        // Each descriptor pairs a field name with an encoder property holding its tag number,
        // which identifies that field in the encoded form.
        FieldDescriptor.Builder builder1 = FieldDescriptor.builder("logEventKey");
        EncoderBuilder encoderBuilder = new EncoderBuilder();
        encoderBuilder.tag(1);
        builder1.withProperty(encoderBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("eventCount");
        EncoderBuilder encoderBuilder2 = new EncoderBuilder();
        encoderBuilder2.tag(2);
        builder2.withProperty(encoderBuilder2.build()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("inferenceDurationStats");
        EncoderBuilder encoderBuilder3 = new EncoderBuilder();
        encoderBuilder3.tag(3);
        builder3.withProperty(encoderBuilder3.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        TypeChecks.check(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
