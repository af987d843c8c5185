package unnamed

import com.otaliastudios.cameraview.filter.Filter
import com.otaliastudios.cameraview.filter.MultiFilter

/**
 * The camera view's filter of several effects (Camera-I's preview), which keeps them readable:
 * the shot's processing reads the preview's frame size from its FrameSize effects.
 */
class SurfaceEffects(val effects: List<Filter>) : MultiFilter(effects)
