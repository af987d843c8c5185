/*
 * Encoder configuration for a segmentation metrics message with two fields: sampledSegmentations
 * at tag 1 and actualCount at tag 2.
 */
package unnamed;

public final class SegmentationMetrics implements ProtoEncoderConfig {
    public static final SegmentationMetrics INSTANCE = new SegmentationMetrics();

    static {
        FieldSpec.Builder sampledSegmentationsField = FieldSpec.builder("sampledSegmentations");
        EncoderBuilder encoderBuilder = new EncoderBuilder();
        encoderBuilder.setTag(1);
        sampledSegmentationsField.withProperty(encoderBuilder.build()).build();
        FieldSpec.Builder actualCountField = FieldSpec.builder("actualCount");
        EncoderBuilder encoderBuilder2 = new EncoderBuilder();
        encoderBuilder2.setTag(2);
        actualCountField.withProperty(encoderBuilder2.build()).build();
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        ArgChecks.check(obj);
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
