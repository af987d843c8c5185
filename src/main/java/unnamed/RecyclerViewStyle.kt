package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The colour page's swatch list (ColorPickerFragment): one horizontal row, as the built page's (fragment_text_color). */
object RecyclerViewStyle {
    @JvmStatic
    fun apply(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
    }
}
