package unnamed

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

/**
 * On resume, requests a render from the view's renderer right away and once more from the
 * view's message queue.
 */
class RendererDisposeEffect(private val viewState: MutableState<View?>) : (
    LifecycleResumePauseEffectScope,
) -> LifecyclePauseOrDisposeEffectResult {
    override fun invoke(scope: LifecycleResumePauseEffectScope): LifecyclePauseOrDisposeEffectResult {
        // A view without a GlFilterRenderer tag yields null, so both render requests are skipped.
        val renderer = viewState.value?.tag as? GlFilterRenderer
        renderer?.requestRender()
        viewState.value?.post(RendererReleaseRunnable(renderer))
        // Nothing is undone on pause or dispose.
        return EmptyPauseOrDisposeResult(scope)
    }
}
