/*
 * Wraps an Int so three named overzoom options stay distinct, unboxed values, and toString turns
 * each known instance back into its readable name.
 */
package unnamed

/**
 * Overzoom behaviour option, identified by an integer value.
 */
@JvmInline
public value class OverzoomEffect private constructor(private val value: Int) {
    public companion object {
        public val RubberBanding: OverzoomEffect = OverzoomEffect(1)

        public val NoLimits: OverzoomEffect = OverzoomEffect(2)

        public val Disabled: OverzoomEffect = OverzoomEffect(3)
    }

    /**
     * The constructor is private, so only these three values can exist; the else branch is the
     * default value-class rendering.
     */
    override fun toString(): String = when (this) {
        RubberBanding -> "OverzoomEffect.RubberBanding"
        NoLimits -> "OverzoomEffect.NoLimits"
        Disabled -> "OverzoomEffect.Disabled"
        else -> super.toString()
    }
}
