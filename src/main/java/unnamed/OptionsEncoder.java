/*
 * Shared encoder whose static block builds one descriptor, the options field with protobuf tag 1.
 * encode hands the value to EncoderChecks.checkNotNull and casts the context.
 */
package unnamed;

// Protobuf encoder for the options field
public final class OptionsEncoder implements ProtoEncoderConfig {
  public static final OptionsEncoder INSTANCE = new OptionsEncoder();

  static {
    FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
    OptionsProtobuf optionsTag = new OptionsProtobuf();
    optionsTag.tag(1);
    optionsBuilder.withAnnotation(optionsTag.build()).build();
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    EncoderChecks.checkNotNull(obj);
    ObjectEncoderContext context = (ObjectEncoderContext) obj2;
    throw null;
  }
}
