/*
 * Singleton encoder config for a message with one field, languageCode, which carries tag number 1.
 * The static block builds that descriptor once, when the class loads.
 */
package unnamed;

@SuppressWarnings("all")
public final class LanguageCodeEncoder implements ProtoEncoderConfig {
    public static final LanguageCodeEncoder INSTANCE;

    static {
        INSTANCE = new LanguageCodeEncoder();
        FieldDescriptor.Builder builder = FieldDescriptor.builder("languageCode");
        LanguageCodeTagBuilder tagBuilder = new LanguageCodeTagBuilder();
        tagBuilder.setTag(1);
        builder.withProperty(tagBuilder.build()).build();
    }

    @Override
    public final void encode(Object object, Object object2) {
        // The value must be non-null, and the second argument is cast to ObjectEncoderContext, so
        // any other type throws.
        Preconditions3.checkNotNull(object);
        ObjectEncoderContext context = (ObjectEncoderContext) object2;
        throw null;
    }
}
