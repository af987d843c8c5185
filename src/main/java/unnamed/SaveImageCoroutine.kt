/*
 * A suspend wrapper around launchFailureToast that forwards all five values. Unlike the call in
 * SaveImageReference, it also passes false as a sixth argument.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

private suspend fun saveImageCoroutine(
    launchScope: CoroutineScope,
    resources: Resources,
    uiContext: Context,
    exportAction: State<() -> Unit>,
    toastBlock: MutableState<String?>,
) = launchFailureToast(launchScope, resources, uiContext, exportAction, toastBlock, false)
