/*
 * Ends an eyedropper session when its effect leaves composition: removes the exact callback added,
 * then releases the view.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult

import com.mellarel.riza.library.draw.EyedropperView

class EyedropperRegistration(
    private val eyedropperView: EyedropperView,
    private val colorSink: EyedropperCallback
) : DisposableEffectResult {
    override fun dispose() {
        eyedropperView.callbacks.remove(colorSink)
        eyedropperView.release()
    }
}
