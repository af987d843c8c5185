package unnamed

import android.content.Context

/** DensityUtils.dpToPx on this context. */
fun Context.dpToPx(dp: Int): Int = DensityUtils.dpToPx(this, dp)

/** The same as [dpToPx]. */
fun Context.dip(dp: Int): Int = dpToPx(dp)
