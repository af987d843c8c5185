/*
 * Declares an encoding layout for detector options with two tagged fields, "detectorOptions" as 1
 * and "errorCode" as 2. A single shared instance is exposed through INSTANCE.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DetectorOptionsEncoder implements ProtoEncoderConfig {

    public static final DetectorOptionsEncoder INSTANCE = new DetectorOptionsEncoder();

    static {
        EncodedField.Builder detectorOptionsBuilder = EncodedField.builder("detectorOptions");
        // The tags here come from EncoderBuilder, while DetectionEventEncoder3 uses
        // IntAnnotationBuilder.
        EncoderBuilder detectorOptionsTag = new EncoderBuilder();
        detectorOptionsTag.tag(1);
        detectorOptionsBuilder.withProperty(detectorOptionsTag.build()).build();
        EncodedField.Builder errorCodeBuilder = EncodedField.builder("errorCode");
        EncoderBuilder errorCodeTag = new EncoderBuilder();
        errorCodeTag.tag(2);
        errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    }

    @Override
    public final void encode(Object detectorOptionsEvent, Object objectEncoderContext) {
        // A null event or a context that is not an EncodingContext fails before anything else
        // runs.
        Intrinsics.checkNotNull(detectorOptionsEvent);
        EncodingContext objectEncoderContext2 = (EncodingContext) objectEncoderContext;
        throw null;
    }
}
