/*
 * Singleton encoder config whose static initializer builds and keeps two field descriptors:
 * options with tag 1 and errorCode with tag 2.
 */
package unnamed;

public final class OptionsErrorEncoder implements ProtoEncoderConfig {
    public static final OptionsErrorEncoder INSTANCE = new OptionsErrorEncoder();

    /**
     * Both descriptors are assigned exactly once, in the static block, each from its own
     * ProtoEncoderBuilder.
     */
    public static final FieldDescriptor optionsDescriptor;
    public static final FieldDescriptor errorCodeDescriptor;

    @Override
    public final void encode(Object value, Object target) {
        ValueChecks.check(value);
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        throw null;
    }

    static {
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        ProtoEncoderBuilder optionsTag = new ProtoEncoderBuilder();
        optionsTag.tag(1);
        optionsDescriptor = optionsBuilder.withProperty(optionsTag.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        ProtoEncoderBuilder errorCodeTag = new ProtoEncoderBuilder();
        errorCodeTag.tag(2);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    }
}
