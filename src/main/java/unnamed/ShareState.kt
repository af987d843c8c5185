package unnamed

/**
 * The selected text layer as the editor's text pages read it: its font ([selection], null for the
 * default font), its text colour ([textStyle]) and its style ([styleId], null for none); its outline,
 * background and shadow colours (the colour page's second to fourth groups, null for none) and the
 * colour page's two options.
 */
class ShareState(
    @JvmField val selection: SelectionRef?, @JvmField val textStyle: TextColor, @JvmField val styleId: Long? = null,
    val secondTabColor: TextColor? = null, val thirdTabColor: TextColor? = null, val fourthTabColor: TextColor? = null,
    val isFirstOptionEnabled: Boolean = false, val isSecondOptionEnabled: Boolean = false
)
