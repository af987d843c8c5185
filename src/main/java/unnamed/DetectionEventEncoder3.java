/*
 * Describes the fields of a detection event for encoding, giving each a tag number: "errorCode" 1,
 * "isColdCall" 2, "imageInfo" 3 and "detectorOptions" 4. One shared instance is exposed through
 * INSTANCE.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DetectionEventEncoder3 implements ProtoEncoderConfig {

    public static final DetectionEventEncoder3 INSTANCE = new DetectionEventEncoder3();

    static {
        // Each field follows the same three steps: name it with EncodedField.builder, make a tag
        // with IntAnnotationBuilder, then attach the tag via withProperty and build.
        EncodedField.Builder errorCodeBuilder = EncodedField.builder("errorCode");
        IntAnnotationBuilder errorCodeTag = new IntAnnotationBuilder();
        errorCodeTag.tag(1);
        errorCodeBuilder.withProperty(errorCodeTag.build()).build();
        EncodedField.Builder isColdCallBuilder = EncodedField.builder("isColdCall");
        IntAnnotationBuilder isColdCallTag = new IntAnnotationBuilder();
        isColdCallTag.tag(2);
        isColdCallBuilder.withProperty(isColdCallTag.build()).build();
        EncodedField.Builder imageInfoBuilder = EncodedField.builder("imageInfo");
        IntAnnotationBuilder imageInfoTag = new IntAnnotationBuilder();
        imageInfoTag.tag(3);
        imageInfoBuilder.withProperty(imageInfoTag.build()).build();
        EncodedField.Builder detectorOptionsBuilder = EncodedField.builder("detectorOptions");
        IntAnnotationBuilder detectorOptionsTag = new IntAnnotationBuilder();
        detectorOptionsTag.tag(4);
        detectorOptionsBuilder.withProperty(detectorOptionsTag.build()).build();
    }

    @Override
    public final void encode(Object analyticsDetectionEvent, Object objectEncoderContext) {
        // A null event throws a NullPointerException here. A context of any type other than
        // EncodingContext fails the cast below with ClassCastException.
        Intrinsics.checkNotNull(analyticsDetectionEvent);
        EncodingContext objectEncoderContext2 = (EncodingContext) objectEncoderContext;
        throw null;
    }
}
