/*
 * Singleton ProtoEncoderConfig with the same three field descriptors as StatsEventConfig:
 * logEventKey, eventCount and inferenceDurationStats, tagged 1 to 3. Here each tag is set through
 * its own IntAnnotationBuilder, and the static initializer assigns INSTANCE before building them.
 */
package unnamed;

public final class StatsEventConfigAlt implements ProtoEncoderConfig {
    public static final StatsEventConfigAlt INSTANCE;

    static {
        StatsEventConfigAlt statsEventConfigAlt;
        statsEventConfigAlt = new StatsEventConfigAlt();
        INSTANCE = statsEventConfigAlt;
        FieldDescriptor.Builder fieldDescriptor$Builder;
        fieldDescriptor$Builder = FieldDescriptor.builder("logEventKey");
        IntAnnotationBuilder intAnnotationBuilder = new IntAnnotationBuilder();
        // Tags must stay unique within the message, so a new field here would take tag 4.
        intAnnotationBuilder.tag(1);
        fieldDescriptor$Builder.withProperty(intAnnotationBuilder.build()).build();
        FieldDescriptor.Builder fieldDescriptor$Builder2;
        fieldDescriptor$Builder2 = FieldDescriptor.builder("eventCount");
        IntAnnotationBuilder intAnnotationBuilder2 = new IntAnnotationBuilder();
        intAnnotationBuilder2.tag(2);
        fieldDescriptor$Builder2.withProperty(intAnnotationBuilder2.build()).build();
        FieldDescriptor.Builder fieldDescriptor$Builder3;
        fieldDescriptor$Builder3 = FieldDescriptor.builder("inferenceDurationStats");
        IntAnnotationBuilder intAnnotationBuilder3 = new IntAnnotationBuilder();
        intAnnotationBuilder3.tag(3);
        fieldDescriptor$Builder3.withProperty(intAnnotationBuilder3.build()).build();
    }

    @Override
    public final void encode(Object o, Object o2) {
        ObjectChecks.check(o);
        ObjectEncoderContext objectEncoderContext2;
        // Any o2 that is not an ObjectEncoderContext fails this cast with ClassCastException.
        objectEncoderContext2 = (ObjectEncoderContext) o2;
        throw null;
    }
}
