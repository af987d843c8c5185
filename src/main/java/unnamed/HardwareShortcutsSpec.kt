package unnamed

data class HardwareShortcutsSpec(
    /**
     * Whether hardware shortcuts are enabled.
     */
    val enabled: Boolean = true,

    /**
     * Detects hardware shortcuts.
     */
    val shortcutDetector: ShortcutDetector = ShortcutDetector.Default,
) {
    companion object {
        /**
         * Default turns shortcuts off, unlike the constructor default of enabled = true.
         */
        val Default = HardwareShortcutsSpec(enabled = false)
    }
}
