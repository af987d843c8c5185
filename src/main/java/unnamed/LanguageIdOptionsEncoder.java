/*
 * Encoder configuration for language identification options, shared through INSTANCE. When the
 * class loads, its static block builds three field descriptors, languageOption, isUsingLegacyApi
 * and sdkVersion, with LangIdProtoTag numbers 3, 4 and 5, and stores them in the constants
 * LANGUAGE_OPTION, IS_USING_LEGACY_API and SDK_VERSION.
 */
package unnamed;

public final class LanguageIdOptionsEncoder implements ProtoEncoderConfig {
    public static final LanguageIdOptionsEncoder INSTANCE = new LanguageIdOptionsEncoder();
    public static final FieldDescriptor LANGUAGE_OPTION;
    public static final FieldDescriptor IS_USING_LEGACY_API;
    public static final FieldDescriptor SDK_VERSION;

    static {
        // Each descriptor takes three steps: name the field, set its number on a new
        // LangIdProtoTag, then attach the built tag as a property before building the descriptor,
        // so the tag must be set before build().
        FieldDescriptor.Builder languageOptionBuilder = FieldDescriptor.builder("languageOption");
        LangIdProtoTag languageOptionTag = new LangIdProtoTag();
        languageOptionTag.tag(3);
        LANGUAGE_OPTION = languageOptionBuilder.withProperty(languageOptionTag.build()).build();
        FieldDescriptor.Builder legacyApiBuilder = FieldDescriptor.builder("isUsingLegacyApi");
        LangIdProtoTag legacyApiTag = new LangIdProtoTag();
        legacyApiTag.tag(4);
        IS_USING_LEGACY_API = legacyApiBuilder.withProperty(legacyApiTag.build()).build();
        FieldDescriptor.Builder sdkVersionBuilder = FieldDescriptor.builder("sdkVersion");
        LangIdProtoTag sdkVersionTag = new LangIdProtoTag();
        sdkVersionTag.tag(5);
        SDK_VERSION = sdkVersionBuilder.withProperty(sdkVersionTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        ArgChecks.check(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
