package unnamed

import com.solvavan.riza.presentation.background.BackgroundTextWatermarkViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the watermark's package through the text repository and hands the result to the page's
 * state (on the view model's scope, the main thread).
 */
class ApplyWatermarkAction(
    private val model: BackgroundTextWatermarkViewModel,
    private val item: WatermarkEntity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        (model.state as androidx.lifecycle.MutableLiveData<LoadResult<WatermarkState>?>).value =
            model.environment.loadTextWatermark(item)
    }
}
