/*
 * Encoder singleton whose class initializer builds field descriptors for errorCode and durationMs,
 * and whose encode entry point checks its object argument before taking the encoder context.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorDurationEncoder2 implements ObjectEncoder {
    public static final ErrorDurationEncoder2 INSTANCE = new ErrorDurationEncoder2();

    static {
        // Descriptors carry protobuf-style tags: errorCode is tag 1 and durationMs is tag 2.
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        ProtoFieldTagBuilder errorCodeTag = new ProtoFieldTagBuilder();
        errorCodeTag.tag(1);
        errorCodeBuilder.withProperty(errorCodeTag.build()).build();
        FieldDescriptor.Builder durationMsBuilder = FieldDescriptor.builder("durationMs");
        ProtoFieldTagBuilder durationMsTag = new ProtoFieldTagBuilder();
        durationMsTag.tag(2);
        durationMsBuilder.withProperty(durationMsTag.build()).build();
    }

    @Override
    public final void encode(Object object, Object object2) {
        // Kotlin's checkNotNull throws a NullPointerException when the object to encode is null.
        Intrinsics.checkNotNull(object);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) object2;
        throw null;
    }
}
