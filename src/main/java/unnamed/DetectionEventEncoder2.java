/*
 * Singleton encoder configuration whose static initializer builds field descriptors for errorCode,
 * isColdCall, imageInfo and detectorOptions, tagged 1 to 4 in that order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DetectionEventEncoder2 implements ProtoEncoderConfig {

    public static final DetectionEventEncoder2 INSTANCE = new DetectionEventEncoder2();

    static {
        // Each field follows the same steps: a named builder, an EncodingBuilder holding the
        // field's distinct tag, then build with that tag attached as a property.
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        EncodingBuilder errorCodeTag = new EncodingBuilder();
        errorCodeTag.tag(1);
        errorCodeBuilder.withProperty(errorCodeTag.build()).build();

        FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.builder("isColdCall");
        EncodingBuilder isColdCallTag = new EncodingBuilder();
        isColdCallTag.tag(2);
        isColdCallBuilder.withProperty(isColdCallTag.build()).build();

        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        EncodingBuilder imageInfoTag = new EncodingBuilder();
        imageInfoTag.tag(3);
        imageInfoBuilder.withProperty(imageInfoTag.build()).build();

        FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.builder("detectorOptions");
        EncodingBuilder detectorOptionsTag = new EncodingBuilder();
        detectorOptionsTag.tag(4);
        detectorOptionsBuilder.withProperty(detectorOptionsTag.build()).build();
    }

    /**
     * Rejects a null value through Intrinsics.checkNotNull and requires the context to be an
     * ObjectEncoderContext, otherwise the cast throws ClassCastException.
     */
    @Override
    public final void encode(Object value, Object context) {
        Intrinsics.checkNotNull(value);
        ObjectEncoderContext ctx = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
