package unnamed

import com.solvavan.riza.presentation.settings.ProViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** ProViewModel's load, started once in its scope: the repository's message, when there is one, goes to messages. */
class ProLoadTask(
    private val repository: ProRepository,
    private val viewModel: ProViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.loadMessage()?.let { viewModel.messages.postValue(it) }
    }
}
