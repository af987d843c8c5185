package unnamed

/**
 * The app's blend-related types.
 */
object BlendModes {

    /**
     * The blend modes effect configs and overlays name by key (the names the configs use). Video
     * blending picks its effect by ordinal, so the order must stay.
     */
    enum class BlendMode2(val key: String) {
        Difference("difference"),
        SourceOver("sourceOver"),
        ColorBurn("colorBurn"),
        ColorDodge("colorDodge"),
        Darken("darken"),
        Dissolve("dissolve"),
        Exclusion("exclusion"),
        HardLight("hardLight"),
        Lighten("lighten"),
        Add("add"),
        Divide("divide"),
        Multiply("multiply"),
        Overlay("overlay"),
        Screen("screen"),
        Alpha("alpha"),
        Color("color"),
        Hue("hue"),
        Saturation("saturation"),
        Luminosity("luminosity"),
        LinearBurn("linearBurn"),
        SoftLight("softLight"),
        Subtract("subtract"),
        ChromaKey("chromaKey"),
        Normal("normal");

        fun key(): String = key

        companion object {
            /**
             * The mode with this key, or null for an unknown key.
             */
            @JvmStatic
            fun fromValue(value: String): BlendMode2? = entries.firstOrNull { it.key == value }
        }
    }
}
