/*
 * Singleton ProtoEncoderConfig whose static initializer creates INSTANCE, then builds field
 * descriptors named stageId and device with tags 1 and 2, each through its own
 * IntAnnotationBuilder.
 */
package unnamed;

public final class DeviceEventConfig implements ProtoEncoderConfig {
    public static final DeviceEventConfig INSTANCE;

    static {
        DeviceEventConfig deviceEventConfig;
        deviceEventConfig = new DeviceEventConfig();
        INSTANCE = deviceEventConfig;
        FieldDescriptor.Builder fieldDescriptor$Builder;
        fieldDescriptor$Builder = FieldDescriptor.builder("stageId");
        IntAnnotationBuilder intAnnotationBuilder = new IntAnnotationBuilder();
        intAnnotationBuilder.tag(1);
        fieldDescriptor$Builder.withProperty(intAnnotationBuilder.build()).build();
        FieldDescriptor.Builder fieldDescriptor$Builder2;
        fieldDescriptor$Builder2 = FieldDescriptor.builder("device");
        IntAnnotationBuilder intAnnotationBuilder2 = new IntAnnotationBuilder();
        intAnnotationBuilder2.tag(2);
        fieldDescriptor$Builder2.withProperty(intAnnotationBuilder2.build()).build();
    }

    @Override
    public final void encode(Object o, Object o2) {
        ObjectChecks.check(o);
        ObjectEncoderContext objectEncoderContext2;
        // o2 must be an ObjectEncoderContext; any other type fails this cast with
        // ClassCastException after ObjectChecks.check has seen o.
        objectEncoderContext2 = (ObjectEncoderContext) o2;
        throw null;
    }
}
