/*
 * Shows two rows that share one layout and hold no data. Which row is marked depends only on the
 * id the caller passes to setSelectedId. Each bind sets the row's content description and its
 * click listener, and the listener captures whether it is the first row, so each row calls its own
 * callback.
 */
package com.solvavan.riza.app.background.sticker2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.databinding.ListItemStickerCategoryHistoryBinding

/**
 * The two entries before the server's sticker categories: the stickers used before
 * (Long.MIN_VALUE, onItemClick) and the user's own stickers (Long.MIN_VALUE + 1, onNoneItemClick).
 * The entry whose id is selected shows as selected.
 */
class HistoryCategoryAdapter(
    val onItemClick: () -> Unit,
    val onNoneItemClick: () -> Unit,
) : RecyclerView.Adapter<`HistoryCategoryAdapter$ViewHolder`>() {
    /**
     * -1 matches neither row's id, so neither row shows as selected until setSelectedId is called.
     */
    private var selectedId = -1L

    /**
     * Any id can be passed, including ids of other category lists; such an id leaves both rows
     * unmarked.
     */
    fun setSelectedId(id: Long) {
        if (selectedId == id) return
        selectedId = id
        // Both rows are redrawn, because either one may gain or lose the mark.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun getItemCount() = 2

    override fun getItemViewType(position: Int) = R.layout.list_item_sticker_category_history

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = `HistoryCategoryAdapter$ViewHolder`(
        ListItemStickerCategoryHistoryBinding(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_sticker_category_history, parent, false)
        )
    )

    override fun onBindViewHolder(holder: `HistoryCategoryAdapter$ViewHolder`, position: Int) {
        val history = position == 0
        // Example: after setSelectedId(Long.MIN_VALUE), row 0 is selected and row 1 is not.
        holder.itemView.isSelected = selectedId == if (history) Long.MIN_VALUE else Long.MIN_VALUE + 1
        holder.itemView.contentDescription =
            holder.itemView.context.getString(if (history) R.string.defaultCategory else R.string.userStickerCategory)
        // The listener is reset on every bind, so a recycled holder calls the callback that
        // matches its current row.
        holder.itemView.setOnClickListener { if (history) onItemClick() else onNoneItemClick() }
    }
}
