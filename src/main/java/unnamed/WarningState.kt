package unnamed

/**
 * The selected watermark layer as the editor's text pages read it: the watermark's [id], its font
 * ([selection], null for the default font) and its text colour ([textStyle]).
 */
class WarningState(@JvmField val id: Long, @JvmField val selection: SelectionRef?, @JvmField val textStyle: TextColor)
