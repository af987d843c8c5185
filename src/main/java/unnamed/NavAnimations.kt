package unnamed

import androidx.navigation.NavOptions

/**
 * The transitions of the main activity's navigation.
 */
object NavAnimations {

    /** New screens fade in over the old one, and fade out again when popped. */
    fun defaultOptions(): NavOptions = NavOptions.Builder()
        .setEnterAnim(android.R.anim.fade_in)
        .setExitAnim(android.R.anim.fade_out)
        .setPopEnterAnim(android.R.anim.fade_in)
        .setPopExitAnim(android.R.anim.fade_out)
        .build()
}
