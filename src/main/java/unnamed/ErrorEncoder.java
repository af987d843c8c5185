/*
 * Singleton encoder config whose static initializer builds field descriptors for errorCode with
 * tag 1 and subjectSegmenterOptions with tag 2.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorEncoder implements ProtoEncoderConfig {

    public static final ErrorEncoder INSTANCE = new ErrorEncoder();

    static {
        FieldDescriptor.Builder descriptorBuilder = FieldDescriptor.of("errorCode");
        IntAnnotationBuilder annotationBuilder = new IntAnnotationBuilder();
        annotationBuilder.value(1);
        descriptorBuilder.tag(annotationBuilder.build()).build();
        descriptorBuilder = FieldDescriptor.of("subjectSegmenterOptions");
        annotationBuilder = new IntAnnotationBuilder();
        annotationBuilder.value(2);
        descriptorBuilder.tag(annotationBuilder.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        // The value must be non-null, and the context is cast to ObjectEncoderContext, so a
        // context of any other type fails with ClassCastException.
        Intrinsics.checkNotNull(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
