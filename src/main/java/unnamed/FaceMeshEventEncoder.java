/*
 * Encoder config for an event with two fields, isFaceMeshEnabled with tag 1 and useCase with tag
 * 2, each described in the static block through an EncoderBuilder. encode checks the value with
 * ValueChecks.check and casts the context to ObjectEncoderContext.
 */
package unnamed;

public final class FaceMeshEventEncoder implements ProtoEncoderConfig {
    public static final FaceMeshEventEncoder INSTANCE = new FaceMeshEventEncoder();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("isFaceMeshEnabled");
        EncoderBuilder encoderBuilder = new EncoderBuilder();
        encoderBuilder.tag(1);
        builder.withProperty(encoderBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("useCase");
        EncoderBuilder encoderBuilder2 = new EncoderBuilder();
        encoderBuilder2.tag(2);
        builder2.withProperty(encoderBuilder2.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        ValueChecks.check(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
