package unnamed

/**
 * A text style for the editor to put on a text layer: [layer] (null: the selected one; with none
 * selected, a new one when [addIfNone]); [text] replaces the layer's text (null: it keeps its own,
 * or takes the style's default text when [useDefaultText]).
 */
class StyleUpdate(
    @JvmField val style: TextStyleEntity,
    @JvmField val layer: StyledTextDrawable?,
    @JvmField val text: CharSequence?,
    @JvmField val addIfNone: Boolean,
    @JvmField val useDefaultText: Boolean,
)
