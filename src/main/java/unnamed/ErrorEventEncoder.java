/*
 * Shared encoder configuration for an error event. Its static initializer builds descriptors for
 * errorCode with tag 1 and durationMs with tag 2, using proto encoder builders. encode null-checks
 * the object and casts its second argument.
 */
package unnamed;

public final class ErrorEventEncoder implements ProtoEncoderConfig {

  public static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();

  // The descriptors are built but not kept
  static {
    ProtoEncoderBuilder builder = new ProtoEncoderBuilder();
    builder.tag(1);
    FieldDescriptor.builder("errorCode").withProperty(builder.build()).build();
    ProtoEncoderBuilder builder1 = new ProtoEncoderBuilder();
    builder1.tag(2);
    FieldDescriptor.builder("durationMs").withProperty(builder1.build()).build();
  }

  @Override
  public void encode(Object obj, Object o) {
    ModelParametersExtensions.checkNotNull(obj);
    ObjectEncoderContext ctx = (ObjectEncoderContext) o;
    // Always fails with a NullPointerException
    throw null;
  }
}
