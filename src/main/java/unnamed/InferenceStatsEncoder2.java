/*
 * Singleton encoder config for a stats message with three fields, logEventKey, eventCount and
 * inferenceDurationStats, tagged 1 to 3. The static block builds each descriptor once, using a
 * separate FieldTagBuilder for each, and stores it in a public static field.
 */
package unnamed;

@SuppressWarnings("all")
public final class InferenceStatsEncoder2 implements ProtoEncoderConfig {
    public static final InferenceStatsEncoder2 INSTANCE;
    public static final FieldDescriptor logEventKey;
    public static final FieldDescriptor eventCount;
    public static final FieldDescriptor inferenceDurationStats;

    static {
        InferenceStatsEncoder2 inferenceStatsEncoder2 = new InferenceStatsEncoder2();
        INSTANCE = inferenceStatsEncoder2;
        FieldDescriptor.Builder builder = FieldDescriptor.builder("logEventKey");
        FieldTagBuilder tagBuilder = new FieldTagBuilder();
        tagBuilder.setTag(1);
        logEventKey = builder.withProperty(tagBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("eventCount");
        FieldTagBuilder tagBuilder2 = new FieldTagBuilder();
        tagBuilder2.setTag(2);
        eventCount = builder2.withProperty(tagBuilder2.build()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("inferenceDurationStats");
        FieldTagBuilder tagBuilder3 = new FieldTagBuilder();
        tagBuilder3.setTag(3);
        inferenceDurationStats = builder3.withProperty(tagBuilder3.build()).build();
    }

    @Override
    public final void encode(Object object, Object object2) {
        // The value must be non-null, and the second argument must be an ObjectEncoderContext or
        // the cast throws ClassCastException.
        Preconditions3.checkNotNull(object);
        ObjectEncoderContext context = (ObjectEncoderContext) object2;
        throw null;
    }
}
