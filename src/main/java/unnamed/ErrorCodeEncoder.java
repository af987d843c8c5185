/*
 * Singleton encoder config for a message with one field, errorCode, which carries tag number 1.
 * The static block builds that field descriptor once, when the class loads.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("all")
public final class ErrorCodeEncoder implements ProtoEncoderConfig {
    public static final ErrorCodeEncoder INSTANCE;

    static {
        INSTANCE = new ErrorCodeEncoder();
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        ErrorCodeTagBuilder tagBuilder = new ErrorCodeTagBuilder();
        tagBuilder.setTag(1);
        builder.withProperty(tagBuilder.build()).build();
    }

    @Override
    public final void encode(Object object, Object object2) {
        // The value must be non-null. The second argument is cast to ObjectEncoderContext, so an
        // argument of any other type throws ClassCastException.
        Intrinsics.checkNotNull(object);
        ObjectEncoderContext context = (ObjectEncoderContext) object2;
        throw null;
    }
}
