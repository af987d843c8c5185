/*
 * Shared encoder describing two protobuf fields, options with tag 1 and errorCode with tag 2. Each
 * field is annotated by its own OptionsErrorProtobuf, built in the static block.
 */
package unnamed;

// Protobuf encoder for options and error code fields
public final class OptionsErrorEncoder2 implements ProtoEncoderConfig {
  public static final OptionsErrorEncoder2 INSTANCE = new OptionsErrorEncoder2();

  static {
    FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
    OptionsErrorProtobuf optionsTag = new OptionsErrorProtobuf();
    optionsTag.tag(1);
    optionsBuilder.withAnnotation(optionsTag.build()).build();

    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
    OptionsErrorProtobuf errorCodeTag = new OptionsErrorProtobuf();
    errorCodeTag.tag(2);
    errorCodeBuilder.withAnnotation(errorCodeTag.build()).build();
  }

  /**
   * The second argument is cast, so any object other than an ObjectEncoderContext causes a
   * ClassCastException.
   */
  @Override
  public final void encode(Object obj, Object obj2) {
    EncoderChecks.checkNotNull(obj);
    ObjectEncoderContext context = (ObjectEncoderContext) obj2;
    throw null;
  }
}
