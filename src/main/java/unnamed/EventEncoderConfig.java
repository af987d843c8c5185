/*
 * Holds one shared encoder configuration for an event with three fields. The static initializer
 * creates the instance and builds field descriptors named inferenceCommonLogEvent, params and
 * imageInfo, tagged 1, 2 and 3 in that order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("PMD.UnnecessarySemicolon")
public final class EventEncoderConfig implements ProtoEncoderConfig {
    
    /**
     * Created first in the static block, before any descriptor is built.
     */
    public static final EventEncoderConfig instance;
    
    static {
        instance = new EventEncoderConfig();
        // Each descriptor pairs a field name with a property carrying its tag number.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("inferenceCommonLogEvent");
        ProtoEncoderBuilder encoderBuilder = new ProtoEncoderBuilder();
        encoderBuilder.tag(1);
        builder.withProperty(encoderBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("params");
        ProtoEncoderBuilder encoderBuilder2 = new ProtoEncoderBuilder();
        encoderBuilder2.tag(2);
        builder2.withProperty(encoderBuilder2.build()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("imageInfo");
        ProtoEncoderBuilder encoderBuilder3 = new ProtoEncoderBuilder();
        encoderBuilder3.tag(3);
        builder3.withProperty(encoderBuilder3.build()).build();
    }
    
    @Override
    public final void encode(final Object value, final Object ctx) {
        // A null value throws NullPointerException before the context is cast.
        Intrinsics.checkNotNull(value);
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        // エンコードは常に失敗する
        throw null;
    }
    
}
