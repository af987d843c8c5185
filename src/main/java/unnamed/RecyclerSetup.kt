package unnamed

import android.view.View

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
}
