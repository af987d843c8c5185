/*
 * Singleton encoder config that builds descriptors for modelType, isSuccessful and modelName, with
 * tags 1, 2 and 3, once at class load and keeps them in static fields.
 */
package unnamed;

public final class ModelInfoEncoder implements ProtoEncoderConfig {

    public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();

    public final static FieldDescriptor MODEL_TYPE_DESCRIPTOR;
    public final static FieldDescriptor IS_SUCCESSFUL_DESCRIPTOR;
    public final static FieldDescriptor MODEL_NAME_DESCRIPTOR;

    static {
        FieldDescriptor.Builder descriptorBuilder = FieldDescriptor.of("modelType");
        // A fresh FieldTagBuilder is made for each field, so each descriptor is built from its own
        // tag setting.
        FieldTagBuilder tagBuilder = new FieldTagBuilder();
        tagBuilder.tag(1);
        MODEL_TYPE_DESCRIPTOR = descriptorBuilder.tag(tagBuilder.build()).build();
        descriptorBuilder = FieldDescriptor.of("isSuccessful");
        tagBuilder = new FieldTagBuilder();
        tagBuilder.tag(2);
        IS_SUCCESSFUL_DESCRIPTOR = descriptorBuilder.tag(tagBuilder.build()).build();
        descriptorBuilder = FieldDescriptor.of("modelName");
        tagBuilder = new FieldTagBuilder();
        tagBuilder.tag(3);
        MODEL_NAME_DESCRIPTOR = descriptorBuilder.tag(tagBuilder.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        Preconditions3.checkNotNull(value);
        // The context is cast to ObjectEncoderContext after the value check, so any other context
        // type fails the cast.
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
