/*
 * Shared encoder whose static block builds two field descriptors, errorCode with protobuf tag 1
 * and durationMs with tag 2.
 */
package unnamed;

// Protobuf encoder for error code and duration fields
public final class ErrorDurationEncoder implements ProtoEncoderConfig {
  public static final ErrorDurationEncoder INSTANCE = new ErrorDurationEncoder();

  static {
    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
    ErrorDurationProtobuf errorCodeTag = new ErrorDurationProtobuf();
    errorCodeTag.tag(1);
    errorCodeBuilder.withAnnotation(errorCodeTag.build()).build();

    FieldDescriptor.Builder durationMsBuilder = FieldDescriptor.builder("durationMs");
    ErrorDurationProtobuf durationMsTag = new ErrorDurationProtobuf();
    durationMsTag.tag(2);
    durationMsBuilder.withAnnotation(durationMsTag.build()).build();
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    EncoderChecks.checkNotNull(obj);
    ObjectEncoderContext context = (ObjectEncoderContext) obj2;
    throw null;
  }
}
