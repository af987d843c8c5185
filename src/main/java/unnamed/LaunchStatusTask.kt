package unnamed

import com.solvavan.riza.R

import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LaunchStatusTask(
    private val scope: CoroutineScope,
    private val resources: Resources,
    private val context: Context,
    private val callback: Function0<Unit>,
    private val state: MutableState<String?>
) : Function0<Unit> {

    fun launchTask() {
        scope.launch {
            // Cancellation is rethrown; any other throw lands in the catch, and a throwable
            // without a message sets the state to null.
            try {
                // The callback runs on the IO dispatcher, then the state is written back on the
                // scope's own context.
                withContext(Dispatchers.IO) { callback.invoke() }
                state.value = resources.getString(R.string.task_completed)
                ComposeHelpers.notifyDone(context)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                // Any failure is shown to the user as the status message
                state.value = e.message
            }
        }
    }

    override fun invoke() {
        launchTask()
    }
}
