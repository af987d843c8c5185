package unnamed

import android.content.Context

/**
 * Records a completed purchase.
 */
object Requesters {
    fun setPro(context: Context, pro: Boolean) = AdPolicy.setProEnabled(PrefsUtils.prefs(context), pro)
}
