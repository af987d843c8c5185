package unnamed

/**
 * The kind of an adjustment effect: a plain filter, a kira-kira sparkle or a glow.
 */
enum class EffectType {
    Plain,
    KiraKira,
    Glow,
}
