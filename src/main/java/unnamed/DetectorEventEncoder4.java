/*
 * Shared encoder that keeps four static field descriptors, each pairing a field name with a
 * protobuf tag annotation. encode hands the value to EncoderChecks.checkNotNull and reads its
 * second argument as an ObjectEncoderContext.
 */
package unnamed;

/**
 * Protobuf encoder for detector event fields.
 */
public final class DetectorEventEncoder4 implements ProtoEncoderConfig {
  public static final DetectorEventEncoder4 INSTANCE = new DetectorEventEncoder4();

  /**
   * Tag numbers follow declaration order: durationMs 1, detectorOptions 2, eventType 3, errorCode
   * 4.
   */
  public static final FieldDescriptor durationMsDescriptor;
  public static final FieldDescriptor detectorOptionsDescriptor;
  public static final FieldDescriptor eventTypeDescriptor;
  public static final FieldDescriptor errorCodeDescriptor;

  static {
    FieldDescriptor.Builder durationMsBuilder = FieldDescriptor.builder("durationMs");
    DetectorEventProtobuf durationMsTag = new DetectorEventProtobuf();
    durationMsTag.tag(1);
    durationMsDescriptor = durationMsBuilder.withAnnotation(durationMsTag.build()).build();

    FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.builder("detectorOptions");
    DetectorEventProtobuf detectorOptionsTag = new DetectorEventProtobuf();
    detectorOptionsTag.tag(2);
    detectorOptionsDescriptor = detectorOptionsBuilder.withAnnotation(detectorOptionsTag.build()).build();

    FieldDescriptor.Builder eventTypeBuilder = FieldDescriptor.builder("eventType");
    DetectorEventProtobuf eventTypeTag = new DetectorEventProtobuf();
    eventTypeTag.tag(3);
    eventTypeDescriptor = eventTypeBuilder.withAnnotation(eventTypeTag.build()).build();

    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
    DetectorEventProtobuf errorCodeTag = new DetectorEventProtobuf();
    errorCodeTag.tag(4);
    errorCodeDescriptor = errorCodeBuilder.withAnnotation(errorCodeTag.build()).build();
  }

  @Override
  public final void encode(Object value, Object encoderContext) {
    EncoderChecks.checkNotNull(value);
    ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
    throw null;
  }
}
