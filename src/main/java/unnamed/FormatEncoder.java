/*
 * Singleton encoder configuration whose static initializer builds a field descriptor named
 * "format" carrying a property with protobuf tag 1.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FormatEncoder implements ProtoEncoderConfig {
    public static final FormatEncoder INSTANCE = new FormatEncoder();

    static {
        FieldDescriptor.Builder descriptorBuilder = FieldDescriptor.builder("format");
        ProtoEncoderBuilder protoBuilder = new ProtoEncoderBuilder();
        protoBuilder.tag(1);
        descriptorBuilder.withProperty(protoBuilder.build()).build();
    }

    @Override
    public final void encode(Object request, Object config) {
        // Intrinsics.checkNotNull throws NullPointerException when request is null.
        Intrinsics.checkNotNull(request);

        ObjectEncoderContext requestWriter = (ObjectEncoderContext) config;
        throw null;
    }
}
