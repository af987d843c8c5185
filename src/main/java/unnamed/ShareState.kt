package unnamed

/**
 * The selected text layer as the editor's text pages read it: its font ([selection], null for the
 * default font), its text colour ([textStyle]) and its style ([styleId], null for none).
 */
class ShareState(@JvmField val selection: SelectionRef?, @JvmField val textStyle: TextColor, @JvmField val styleId: Long? = null)
