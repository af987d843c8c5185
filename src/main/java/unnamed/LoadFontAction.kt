package unnamed

import com.solvavan.riza.presentation.background.BackgroundTextViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the picked font's package through the text repository and hands the result to the font
 * page's events (on the view model's scope, the main thread); a failure's message also goes to
 * the page's error message.
 */
class LoadFontAction(
    private val model: BackgroundTextViewModel,
    private val id: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = model.repository.loadTextFont(id)
        model.events.postEvent(result)
        if (result is LoadResult.Failure && result.error !is CancellationException) {
            model.errorMessage.value = result.error.localizedMessage
        }
    }
}
