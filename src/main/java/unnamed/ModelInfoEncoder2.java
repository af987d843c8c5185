/*
 * Singleton encoder config whose static initializer builds field descriptors named modelType,
 * isSuccessful and modelName, tagged 1, 2 and 3 in that order.
 */
package unnamed;

public final class ModelInfoEncoder2 implements ProtoEncoderConfig {
    public static final ModelInfoEncoder2 INSTANCE = new ModelInfoEncoder2();

    @Override
    public final void encode(Object value, Object target) {
        ValueChecks.check(value);
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        throw null;
    }

    static {
        // Each field gets its own TagSpecBuilder, so a tag set for one descriptor never leaks into
        // the next.
        FieldDescriptor.Builder modelTypeBuilder = FieldDescriptor.builder("modelType");
        TagSpecBuilder modelTypeTag = new TagSpecBuilder();
        modelTypeTag.tag(1);
        modelTypeBuilder.withProperty(modelTypeTag.build()).build();

        FieldDescriptor.Builder isSuccessfulBuilder = FieldDescriptor.builder("isSuccessful");
        TagSpecBuilder isSuccessfulTag = new TagSpecBuilder();
        isSuccessfulTag.tag(2);
        isSuccessfulBuilder.withProperty(isSuccessfulTag.build()).build();

        FieldDescriptor.Builder modelNameBuilder = FieldDescriptor.builder("modelName");
        TagSpecBuilder modelNameTag = new TagSpecBuilder();
        modelNameTag.tag(3);
        modelNameBuilder.withProperty(modelNameTag.build()).build();
    }
}
