/*
 * Object encoder for an identifiedLanguages field; the static initializer builds a field
 * descriptor for that name with protobuf tag 1.
 */
package unnamed;

public final class IdentifiedLanguagesEncoder implements ObjectEncoder {
  public static final IdentifiedLanguagesEncoder INSTANCE = new IdentifiedLanguagesEncoder();

  static {
    FieldDescriptor.Builder builder = FieldDescriptor.builder("identifiedLanguages");
    ProtobufTagBuilder tagBuilder = new ProtobufTagBuilder();
    tagBuilder.setTag(1);
    builder.withProperty(tagBuilder.build()).build();
  }

  public IdentifiedLanguagesEncoder() {}

  @Override
  public final void encode(Object obj, Object obj2) {
    // The first argument must be non-null, and the second must be an ObjectEncoderContext or the
    // cast fails.
    Preconditions3.checkNotNull(obj);
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
    throw null;
  }
}
