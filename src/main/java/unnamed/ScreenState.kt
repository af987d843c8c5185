package unnamed

/**
 * Camera-I's screen as the camera composables' panel handlers read it (unnamed/CameraComposables.kt):
 * its controls' lock, the palette editor's tab and settings (the slider's value, a pending value
 * NaN while none), and the settings' sheet.
 */
object ScreenState {
    class Camera(val editor: Editor, val onShowSettings: (Boolean) -> Unit) {
        class Controls(val isLocked: Boolean)

        class Editor(val settings: Settings, val onSettingsChange: (Settings) -> Unit, val onSelectTab: (Int) -> Unit)

        data class Settings(val sliderValue: Float = 0f, val pendingValue: Float = Float.NaN)
    }
}
