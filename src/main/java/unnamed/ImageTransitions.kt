package unnamed

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * The transition the app's lists load their images with: Glide's cross-fade.
 */
object ImageTransitions {
    @JvmStatic
    fun defaultTransition(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()
}
