/*
 * Singleton encoder configuration. When the class loads, it builds four public field descriptors
 * for errorCode, isColdCall, imageInfo and options. Each is tagged through LogEventBuilder with
 * the values 1 to 4 in that order.
 */
package unnamed;

public final class ImageEventEncoder2 implements ProtoEncoderConfig {

    public static final ImageEventEncoder2 INSTANCE = new ImageEventEncoder2();

    /**
     * Assigned in the static block below, which runs after INSTANCE is created, so these fields
     * are set once class initialization completes.
     */
    public static final FieldSpec errorCodeDescriptor;
    public static final FieldSpec isColdCallDescriptor;
    public static final FieldSpec imageInfoDescriptor;
    public static final FieldSpec optionsDescriptor;

    static {
        FieldSpec.Builder errorCodeBuilder = FieldSpec.of("errorCode");
        LogEventBuilder errBuilder = new LogEventBuilder();
        // The value set on each LogEventBuilder is distinct per field and follows declaration
        // order.
        errBuilder.setValue(1);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errBuilder.build()).build();

        FieldSpec.Builder isColdCallBuilder = FieldSpec.of("isColdCall");
        LogEventBuilder isColdCallAnnotation = new LogEventBuilder();
        isColdCallAnnotation.setValue(2);
        isColdCallDescriptor = isColdCallBuilder.withProperty(isColdCallAnnotation.build()).build();

        FieldSpec.Builder imageInfoBuilder = FieldSpec.of("imageInfo");
        LogEventBuilder imageInfoAnnotation = new LogEventBuilder();
        imageInfoAnnotation.setValue(3);
        imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoAnnotation.build()).build();

        FieldSpec.Builder optionsBuilder = FieldSpec.of("options");
        LogEventBuilder optionsAnnotation = new LogEventBuilder();
        optionsAnnotation.setValue(4);
        optionsDescriptor = optionsBuilder.withProperty(optionsAnnotation.build()).build();
    }

    @Override
    public final void encode(Object source, Object encoderContext) {
        EncoderInputs.check(source);
        EncodingContext context = (EncodingContext) encoderContext;
        throw null;
    }
}
