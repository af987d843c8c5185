/*
 * Encoder config for an event with two fields, detectorOptions with tag 1 and errorCode with tag
 * 2, each described in the static block. encode passes the value to ValueChecks.check and casts
 * the context to ObjectEncoderContext.
 */
package unnamed;

public final class DetectorEventEncoder implements ProtoEncoderConfig {
    /**
     * The class has no instance state, so one shared object serves all callers.
     */
    public static final DetectorEventEncoder INSTANCE = new DetectorEventEncoder();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("detectorOptions");
        ProtoEncoderBuilder protoEncoderBuilder = new ProtoEncoderBuilder();
        protoEncoderBuilder.tag(1);
        builder.withProperty(protoEncoderBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("errorCode");
        ProtoEncoderBuilder protoEncoderBuilder2 = new ProtoEncoderBuilder();
        protoEncoderBuilder2.tag(2);
        builder2.withProperty(protoEncoderBuilder2.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        ValueChecks.check(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
