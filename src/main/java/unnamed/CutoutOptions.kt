package unnamed

/**
 * The cut-out tip of a camera filter or stamp: shown (showTip) until its handler hides it
 * (CaptureCallback, ImageSettingsCallback).
 */
data class CutoutOptions(@JvmField val showTip: Boolean = true)
