@file:JvmName("BackgroundOptionsKt")

package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.select.getSelectExtension
import com.solvavan.riza.presentation.background.BackgroundViewModel

/**
 * The background options lists (colours, gradients, images): one item selected at a time, and the
 * selected item's background goes to the canvas. onSelected, when given, is asked first; true
 * means it took the selection over.
 */
fun setUpSelection(fastAdapter: FastAdapter<*>, viewModel: BackgroundViewModel, onSelected: ((IItem<*>) -> Boolean)?) {
    @Suppress("UNCHECKED_CAST")
    val selectExtension = (fastAdapter as FastAdapter<IItem<*>>).getSelectExtension()
    selectExtension.isSelectable = true
    selectExtension.multiSelect = false
    selectExtension.allowDeselection = false
    selectExtension.selectionListener = object : com.mikepenz.fastadapter.ISelectionListener<IItem<*>> {
        override fun onSelectionChanged(item: IItem<*>, selected: Boolean) {
            if (!selected || item !is SelectionItem) return
            if (onSelected?.invoke(item) == true) return
            viewModel.applyStyle(item.selection)
        }
    }
}

/**
 * Marks the items showing selection and unmarks the others.
 */
fun applySelection(fastAdapter: FastAdapter<*>, selection: BackgroundStyle?) {
    for (position in 0 until fastAdapter.itemCount) {
        val item = fastAdapter.getItem(position) as? SelectionItem ?: continue
        val selected = selection != null && item.selection == selection
        if ((item as IItem<*>).isSelected != selected) {
            item.isSelected = selected
            fastAdapter.notifyItemChanged(position)
        }
    }
}

/** The options scroll sideways; a selection redraws at once, without change animations. */
fun setUpRecyclerView(recyclerView: RecyclerView) {
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
    recyclerView.itemAnimator = null
}

/** The custom-photo panel's list takes the panel's state: its entries bind anew to it. */
fun submitImageList(fastAdapter: FastAdapter<*>, data: ImageListData) {
    fastAdapter.notifyAdapterDataSetChanged()
}
