package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import jp.co.cyberagent.android.gpuimage.GLTextureView

/**
 * Each call builds a new view with its own surface binder and renderer, all driven by the same
 * player.
 */
internal class GlTextureViewFactory(private val state: MutableState<GLTextureView?>,
                                    private val player: Player) : (Context) -> GLTextureView {
  override fun invoke(context: Context): GLTextureView {
    val view = GLTextureView(context)
    state.value = view
    val surfaceBinder = VideoSurfaceBinder(player)
    val filterRenderer = GlFilterRenderer(view, surfaceBinder)
    filterRenderer.configureView()
    // The renderer is kept on the view so it can be looked up later.
    view.tag = filterRenderer
    return view
  }
}
