/*
 * Singleton ProtoEncoderConfig whose static initializer creates INSTANCE, then builds descriptors
 * for logEventKey, eventCount and inferenceDurationStats with tags 1, 2 and 3. StatsEventConfigAlt
 * declares the same names and tags through IntAnnotationBuilder; this class instead sets each tag
 * through a fresh ProtoEncoderBuilder.
 */
package unnamed;

public final class StatsEventConfig implements ProtoEncoderConfig {
    public static final StatsEventConfig INSTANCE;

    static {
        StatsEventConfig statsEventConfig;
        statsEventConfig = new StatsEventConfig();
        INSTANCE = statsEventConfig;
        FieldDescriptor.Builder fieldDescriptor$Builder;
        fieldDescriptor$Builder = FieldDescriptor.builder("logEventKey");
        ProtoEncoderBuilder protoEncoderBuilder = new ProtoEncoderBuilder();
        protoEncoderBuilder.tag(1);
        fieldDescriptor$Builder.withProperty(protoEncoderBuilder.build()).build();
        FieldDescriptor.Builder fieldDescriptor$Builder2;
        fieldDescriptor$Builder2 = FieldDescriptor.builder("eventCount");
        ProtoEncoderBuilder protoEncoderBuilder2 = new ProtoEncoderBuilder();
        protoEncoderBuilder2.tag(2);
        fieldDescriptor$Builder2.withProperty(protoEncoderBuilder2.build()).build();
        FieldDescriptor.Builder fieldDescriptor$Builder3;
        fieldDescriptor$Builder3 = FieldDescriptor.builder("inferenceDurationStats");
        ProtoEncoderBuilder protoEncoderBuilder3 = new ProtoEncoderBuilder();
        protoEncoderBuilder3.tag(3);
        fieldDescriptor$Builder3.withProperty(protoEncoderBuilder3.build()).build();
    }

    @Override
    public final void encode(Object o, Object o2) {
        ObjectChecks.check(o);
        ObjectEncoderContext objectEncoderContext2;
        // The cast requires o2 to be an ObjectEncoderContext and throws ClassCastException for any
        // other type.
        objectEncoderContext2 = (ObjectEncoderContext) o2;
        throw null;
    }
}
