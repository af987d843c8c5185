package unnamed

import jp.co.cyberagent.android.gpuimage.GLTextureView

/**
 * The view's tag must hold a GlFilterRenderer, or the cast throws.
 */
object ReleaseRendererOnView : (GLTextureView) -> Unit {
    override fun invoke(v: GLTextureView) {
        (v.tag as GlFilterRenderer).releaseResources()
    }
}
