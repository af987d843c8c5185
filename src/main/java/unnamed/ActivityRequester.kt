package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.launch

/**
 * Runs a request that opens another screen once the activity is resumed again, so it can be made
 * from an activity result, which arrives before the activity resumes.
 */
class ActivityRequester(private val activity: ComponentActivity) {

    fun request(block: () -> Unit) {
        activity.lifecycleScope.launch {
            activity.withResumed(block)
        }
    }
}
