/*
 * Shared encoder configuration for an error record. Its static initializer builds descriptors for
 * errorCode (tag 1) and durationMs (tag 2) with int annotation builders. encode null-checks the
 * object and then casts its second argument to an encoder context.
 */
package unnamed;

public final class ErrorCodeEncoder3 implements ProtoEncoderConfig {

    public static final ErrorCodeEncoder3 INSTANCE = new ErrorCodeEncoder3();

    // The descriptors are built but not kept
    static {
        IntAnnotationBuilder builder = new IntAnnotationBuilder();
        builder.tag(1);
        FieldDescriptor.builder("errorCode").withProperty(builder.build()).build();
        IntAnnotationBuilder builder1 = new IntAnnotationBuilder();
        builder1.tag(2);
        FieldDescriptor.builder("durationMs").withProperty(builder1.build()).build();
    }

    @Override
    public void encode(Object obj, Object o1) {
      ModelParametersExtensions.checkNotNull(obj);
      ObjectEncoderContext ctx = (ObjectEncoderContext) o1;
      // Always fails with a NullPointerException
      throw null;
    }
}
