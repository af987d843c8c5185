/*
 * Singleton encoder configuration. When the class loads, its static initializer builds descriptors
 * for the fields detectorOptions and errorCode. Each descriptor carries an annotation built by
 * EncoderBuilder, with the value 1 or 2 in that order.
 */
package unnamed;

public final class DetectorEventEncoder2 implements ProtoEncoderConfig {

    public static final DetectorEventEncoder2 INSTANCE = new DetectorEventEncoder2();

    static {
        FieldSpec.Builder detectorOptionsBuilder = FieldSpec.of("detectorOptions");
        EncoderBuilder detectorAnnotationBuilder = new EncoderBuilder();
        // Each field's annotation value is distinct within this encoder: 1 here, 2 for errorCode
        // below.
        detectorAnnotationBuilder.setValue(1);
        detectorOptionsBuilder.withProperty(detectorAnnotationBuilder.build()).build();

        FieldSpec.Builder errorCodeBuilder = FieldSpec.of("errorCode");
        EncoderBuilder errorAnnotationBuilder = new EncoderBuilder();
        errorAnnotationBuilder.setValue(2);
        errorCodeBuilder.withProperty(errorAnnotationBuilder.build()).build();
    }

    @Override
    public final void encode(Object source, Object encoderContext) {
        EncoderInputs.check(source);
        EncodingContext context = (EncodingContext) encoderContext;
        throw null;
    }
}
