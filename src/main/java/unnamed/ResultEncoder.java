/*
 * Singleton encoder config whose static initializer builds field descriptors named result with tag
 * 1 and ok with tag 2, each from its own EncoderBuilder.
 */
package unnamed;

public final class ResultEncoder implements ProtoEncoderConfig {
    public static final ResultEncoder INSTANCE = new ResultEncoder();

    @Override
    public final void encode(Object value, Object target) {
        ValueChecks.check(value);
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        throw null;
    }

    static {
        FieldDescriptor.Builder resultBuilder = FieldDescriptor.builder("result");
        EncoderBuilder resultTag = new EncoderBuilder();
        resultTag.tag(1);
        resultBuilder.withProperty(resultTag.build()).build();

        FieldDescriptor.Builder okBuilder = FieldDescriptor.builder("ok");
        EncoderBuilder okTag = new EncoderBuilder();
        okTag.tag(2);
        okBuilder.withProperty(okTag.build()).build();
    }
}
