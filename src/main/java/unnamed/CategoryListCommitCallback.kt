package unnamed

import androidx.fragment.app.Fragment
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.select.getSelectExtension
import kotlinx.android.synthetic.main.fragment_sticker.listStickerCategory

/**
 * The legacy sticker panel's categories are shown: while none is selected, the first server category
 * (after the used and device icons) is selected, which loads its stickers.
 */
class CategoryListCommitCallback(private val fragment: Fragment, private val categories: PagedList<*>) : Runnable {
    override fun run() {
        if (fragment.view == null || categories.isEmpty()) return
        @Suppress("UNCHECKED_CAST")
        val adapter = fragment.listStickerCategory.adapter as? FastAdapter<IItem<out RecyclerView.ViewHolder>> ?: return
        val selection = adapter.getSelectExtension()
        if (selection.selections.isEmpty()) selection.select(minOf(2, adapter.itemCount - 1))
    }
}
