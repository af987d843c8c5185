/*
 * Encoder configuration for a detection event record. Its static block builds field descriptors
 * for durationMs, detectorOptions, eventType and errorCode, and each is annotated through
 * IntAnnotationBuilder with a tag from 1 to 4 in declaration order. A single shared INSTANCE is
 * created when the class loads.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DetectionEventEncoder implements ProtoEncoderConfig {
    public static final DetectionEventEncoder INSTANCE = new DetectionEventEncoder();

    static {
        FieldDescriptor.Builder durationMs = FieldDescriptor.of("durationMs");
        IntAnnotationBuilder durationMsTag = new IntAnnotationBuilder();
        durationMsTag.setValue(1);
        durationMs.withAnnotation(durationMsTag.build()).build();
        FieldDescriptor.Builder detectorOptions = FieldDescriptor.of("detectorOptions");
        IntAnnotationBuilder detectorOptionsTag = new IntAnnotationBuilder();
        detectorOptionsTag.setValue(2);
        detectorOptions.withAnnotation(detectorOptionsTag.build()).build();
        FieldDescriptor.Builder eventType = FieldDescriptor.of("eventType");
        IntAnnotationBuilder eventTypeTag = new IntAnnotationBuilder();
        eventTypeTag.setValue(3);
        eventType.withAnnotation(eventTypeTag.build()).build();
        FieldDescriptor.Builder errorCode = FieldDescriptor.of("errorCode");
        IntAnnotationBuilder errorCodeTag = new IntAnnotationBuilder();
        errorCodeTag.setValue(4);
        errorCode.withAnnotation(errorCodeTag.build()).build();
    }

    @Override
    public final void encode(Object encodingObj, Object ctx) {
        // The object must be non-null for Intrinsics.checkNotNull, and the context must be an
        // ObjectEncoderContext, or the cast throws ClassCastException.
        Intrinsics.checkNotNull(encodingObj);
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        throw null;
    }
}
