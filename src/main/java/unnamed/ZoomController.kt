/*
 * Defines the zoom and pan control surface: getters for the current transform and gesture state,
 * plus suspend operations that animate zoom and pan. The convenience defaults wrap plain Offset
 * values in PointerInput with InputType.Mouse and delegate to the abstract zoomTo, zoomByAt and
 * panBy. Unless a caller passes another spec, animations use offsetSpringSpec.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.ui.geometry.Offset

interface ZoomController {
    fun getTransformState(): TransformState?

    val gestureState: GestureSnapshot?

    fun getZoomScale(): Float?

    fun getTransformSpec(): TransformSpec?

    val isTransforming: Boolean

    fun setGestureEnabled(
        isEnabled: Boolean
    )

    fun setTransformListener(
        transformListener: TransformListener?
    )

    suspend fun resetZoom(
        animationSpec: AnimationSpec<Float> = offsetSpringSpec()
    )

    suspend fun zoomTo(
        zoom: Float,
        centroid: Offset = Offset.Unspecified,
        animationSpec: AnimationSpec<Float> = offsetSpringSpec()
    ) {
        // Even the default Offset.Unspecified is wrapped as a Mouse pointer input before it
        // reaches the ZoomEffect overload.
        zoomTo(
            zoom,
            ZoomEffect.ofCentroid(
                PointerInput(centroid, InputType.Mouse)
            ),
            animationSpec
        )
    }

    suspend fun animateZoomAt(
        zoom: Float,
        centroid: Offset,
        animationSpec: AnimationSpec<Float>
    ) {
        // This delegates to zoomByAt, not zoomTo, so zoom is handed to the by-variant.
        zoomByAt(
            zoom,
            ZoomEffect.ofCentroid(
                PointerInput(centroid, InputType.Mouse)
            ),
            animationSpec
        )
    }

    suspend fun animateOffsetTo(
        targetOffset: Offset,
        animationSpec: AnimationSpec<Float>
    ) {
        // targetOffset is wrapped as a Mouse pointer input and handed to panBy as it is.
        panBy(
            PointerInput(targetOffset, InputType.Mouse),
            animationSpec
        )
    }

    suspend fun zoomTo(
        zoom: Float,
        zoomEffect: ZoomEffect,
        animationSpec: AnimationSpec<Float> = offsetSpringSpec()
    )

    suspend fun zoomByAt(
        zoom: Float,
        zoomEffect: ZoomEffect,
        animationSpec: AnimationSpec<Float>
    )

    suspend fun panBy(
        pointerInput: PointerInput,
        animationSpec: AnimationSpec<Float>
    )

    companion object {
        // Uses spring() defaults, while offsetSpringSpec keeps the default damping and only sets
        // the stiffness to 400.
        fun springSpec(): AnimationSpec<Float> = spring()

        fun offsetSpringSpec(): AnimationSpec<Float> = spring(
            stiffness = 400f
        )
    }
}
