package unnamed

import com.otaliastudios.cameraview.filter.Filter
import com.otaliastudios.cameraview.filter.MultiFilter

/**
 * The camera view's filter of several effects (the main camera's FilterFactory.applyToCameraDefaults, Camera-I's
 * preview), which keeps them readable: the picture's processing reads the frame size they were drawn at.
 */
class SurfaceEffects(val effects: List<Filter>) : MultiFilter(effects)
