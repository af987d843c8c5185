/*
 * A no-argument callable, usable as a click handler, that calls launchFailureToast with the scope,
 * resources, context, export action and toast state it holds. Each invocation makes a fresh call.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

private class SaveImageReference(
    private val launchScope: CoroutineScope,
    private val resources: Resources,
    private val uiContext: Context,
    private val exportAction: State<() -> Unit>,
    private val toastBlock: MutableState<String?>,
) : Function0<Unit> {
    /**
     * Omits the sixth argument that saveImageCoroutine passes as false.
     */
    private fun saveImage() =
        launchFailureToast(launchScope, resources, uiContext, exportAction, toastBlock)

    override fun invoke() {
        saveImage()
    }
}
