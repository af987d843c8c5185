package unnamed

/**
 * The white-balance menu's three presets (Light, Medium, Strong), as values of the white-balance
 * wheel: the fraction of its 2000..8000 K range. The kelvins are a guess: warmer to cooler light.
 */
object WhiteBalancePresets {
    @JvmStatic
    fun first(): Float = MathUtils.inverseLerp(2000, 8000, 4500)

    @JvmStatic
    fun second(): Float = MathUtils.inverseLerp(2000, 8000, 6000)

    @JvmStatic
    fun third(): Float = MathUtils.inverseLerp(2000, 8000, 7500)
}
