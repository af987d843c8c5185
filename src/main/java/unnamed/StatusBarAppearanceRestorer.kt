/*
 * When the effect is disposed, switches the status bar to light appearance; a null controller does
 * nothing.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsControllerCompat

class StatusBarAppearanceRestorer(
    private val compat: WindowInsetsControllerCompat?
) : DisposableEffectResult {
    override fun dispose() {
        compat?.isAppearanceLightStatusBars = true
    }
}
