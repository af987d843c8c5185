package unnamed

import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Set-up shared by the editor panels' lists and tab bars.
 */
object RecyclerSetup {

    /**
     * A panel's strip scrolls without the over-scroll glow.
     */
    @JvmStatic
    fun configure(view: View) {
        view.overScrollMode = View.OVER_SCROLL_NEVER
    }

    // sticker panel: the adapter of this type in the list's concatenated adapters (or the list's own)
    inline fun <reified T : RecyclerView.Adapter<*>> findAdapter(recyclerView: RecyclerView): T? =
        when (val adapter = recyclerView.adapter) {
            is ConcatAdapter -> adapter.adapters.firstNotNullOfOrNull { it as? T }
            else -> adapter as? T
        }
}
