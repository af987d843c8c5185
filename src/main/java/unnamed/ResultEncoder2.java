/*
 * Singleton encoder config whose static initializer builds descriptors for the fields result and
 * ok, tagged 1 and 2, without keeping them.
 */
package unnamed;

public final class ResultEncoder2 implements ProtoEncoderConfig {
    public static final ResultEncoder2 INSTANCE = new ResultEncoder2();

    static {
        FieldDescriptor.Builder resultBuilder = FieldDescriptor.builder("result");
        ProtoEncoderBuilder protoEncoderBuilder = new ProtoEncoderBuilder();
        protoEncoderBuilder.setTag(1);
        resultBuilder.withProperty(protoEncoderBuilder.build()).build();
        FieldDescriptor.Builder okBuilder = FieldDescriptor.builder("ok");
        ProtoEncoderBuilder protoEncoderBuilder2 = new ProtoEncoderBuilder();
        protoEncoderBuilder2.setTag(2);
        okBuilder.withProperty(protoEncoderBuilder2.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        Preconditions3.verify(obj);
        // obj2 must be an ObjectEncoderContext, or the cast throws ClassCastException; obj goes to
        // Preconditions3.verify first.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
