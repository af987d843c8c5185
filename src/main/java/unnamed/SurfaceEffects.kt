package unnamed

import com.otaliastudios.cameraview.filter.Filter
import com.otaliastudios.cameraview.filter.MultiFilter

/**
 * The main camera's preview filters (FilterFactory.applyToCameraDefaults), kept so that the
 * picture's processing (processPicture) can read the frame size they were drawn at.
 */
class SurfaceEffects(val effects: List<Filter>) : MultiFilter(effects)
