package unnamed

/**
 * The blend mode a material names by key; an unknown key draws normally.
 */
fun String.parseBlendMode(): BlendModes.BlendMode2 =
    BlendModes.BlendMode2.fromValue(this) ?: BlendModes.BlendMode2.Normal

fun String.toBlendMode(): BlendModes.BlendMode2 = parseBlendMode()
