/*
 * Singleton encoder config. Its static block builds an errorCode field descriptor with protobuf
 * tag 1 but keeps no reference to it. encode checks the value and casts the context.
 */
package unnamed;

public final class ErrorCodeEncoder2 implements ProtoEncoderConfig {
  public static final ErrorCodeEncoder2 INSTANCE = new ErrorCodeEncoder2();

  static {
    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
    ErrorCodeProtobuf errorCodeProtobuf = new ErrorCodeProtobuf();
    errorCodeProtobuf.tag(1);
    errorCodeBuilder.withProperty(errorCodeProtobuf.build()).build();
  }

  @Override
  public final void encode(Object e, Object encoderContext) {
    ValueChecks.check(e);
    // The cast throws ClassCastException if the context is not an ObjectEncoderContext.
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderContext;
    throw null;
  }
}
