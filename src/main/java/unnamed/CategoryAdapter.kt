/*
 * Shows sticker categories from a paging list, with each row's image loaded by Glide from the
 * category's previewUrl. Selection is kept as a category id, not a position, so it still holds
 * when pages load or rows move. setSelectedId notifies the old and new rows with SelectionPayload.
 * onBindPayload then flips only their selected state without loading the image again. A tap looks
 * up the holder's position at the moment of the click and passes that item to onItemClick.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvavan.riza.R
import com.solvavan.riza.app.background.databinding.ListItemStickerCategoryBinding
import com.solvavan.riza.app.background.sticker2.`CategoryAdapter$1`
import com.solvavan.riza.app.background.sticker2.`CategoryAdapter$ViewHolder`
import sdks.pagination.ui.PaginationListAdapter

/**
 * The sticker panel's categories, page by page: each shows its preview; a tap hands the category
 * and its position to onItemClick. The category whose id is selected shows as selected.
 */
@Suppress("UNCHECKED_CAST")
class CategoryAdapter(
    onLoadMore: () -> Unit,
    val onItemClick: (BackgroundStickerCategoryEntity, Int) -> Unit,
) : PaginationListAdapter<BackgroundStickerCategoryEntity, `CategoryAdapter$ViewHolder`>(
    10,
    onLoadMore,
    `CategoryAdapter$1`() as DiffUtil.ItemCallback<BackgroundStickerCategoryEntity>,
) {
    /**
     * -1 matches no listed category id, so at first no row shows as selected.
     */
    private var selectedId = -1L

    fun setSelectedId(id: Long) {
        if (selectedId == id) return
        // The old position must be found before selectedId changes. For example, if id 5 is at
        // position 2 and the new id 7 is at position 4, rows 2 and 4 are both notified. Row 2 then
        // binds as unselected because 5 no longer equals selectedId.
        val old = positionOf(selectedId)
        selectedId = id
        // A position of -1 means the id is not in the current list, so there is no row to notify.
        if (old >= 0) notifyItemChanged(old, SelectionPayload)
        val new = positionOf(id)
        if (new >= 0) notifyItemChanged(new, SelectionPayload)
    }

    /** The category's position in the list, -1 when it is not listed. */
    fun positionOf(id: Long) = currentList.indexOfFirst { it.id == id }

    override fun getItemViewType(position: Int) = R.layout.list_item_sticker_category

    override fun createViewHolder(parent: ViewGroup, inflater: LayoutInflater, viewType: Int): RecyclerView.ViewHolder {
        val holder = `CategoryAdapter$ViewHolder`(
            ListItemStickerCategoryBinding(inflater.inflate(R.layout.list_item_sticker_category, parent, false))
        )
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, so rows added or removed since binding do
            // not send the wrong item. If getItem gives null, no callback is made.
            val position = holder.bindingAdapterPosition
            getItem(position)?.let { onItemClick(it, position) }
        }
        return holder
    }

    override fun onBindPayload(holder: RecyclerView.ViewHolder, position: Int, payload: Any?) {
        // Payloads other than SelectionPayload are ignored here.
        if (payload == SelectionPayload) holder.itemView.isSelected = getItem(position)?.id == selectedId
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = getItem(position)
        holder.itemView.isSelected = item?.id == selectedId
        // The cast requires the row's root view to be an ImageView.
        Glide.with(holder.itemView).load(item?.previewUrl).into(holder.itemView as ImageView)
    }
}
