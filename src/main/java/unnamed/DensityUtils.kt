package unnamed

import android.content.Context
import android.view.View

/**
 * Density-independent pixels to pixels on the context's display. The Int forms round to the
 * nearest pixel (e.g. 2 dp at density 2.625 gives 5 px), the Float forms keep the fraction.
 */
object DensityUtils {
    @JvmStatic
    fun dp(context: Context, dp: Number): Float = dp.toFloat() * context.resources.displayMetrics.density

    @JvmStatic
    fun dp(view: View, dp: Number): Float = dp(view.context, dp)

    @JvmStatic
    fun dpOfView(view: View, dp: Int): Int = dpToPx(view.context, dp)

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp(context, dp) + 0.5f).toInt()

    @JvmStatic
    fun dpToPxFloat(context: Context, dp: Float): Float = dp(context, dp)

    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = dpToPx(context, dp)

    @JvmStatic
    fun dp2pxF(context: Context, dp: Int): Float = dp(context, dp)
}

/** DensityUtils.dpToPx as a plain function. */
fun dpToPx(context: Context, dp: Int): Int = DensityUtils.dpToPx(context, dp)
