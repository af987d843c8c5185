/*
 * Shows a paged grid of stickers for one category, with view modes that the caller switches on the
 * adapter. Setting selectMode, saveMode, showFirstBadge or selectedId posts marker payloads, so
 * onBindPayload re-binds only that one part of each row. A full bind runs the same three bind
 * helpers, plus the thumbnail and the pro badge. Taps go to onItemClick, or to onBadgeClick while
 * saveMode is on, and each handler reads the row's item when it runs.
 */
package com.solvavan.riza.app.background.sticker2

import com.solvavan.riza.R

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import unnamed.BackgroundStickerCategoryEntity as BackgroundStickerCategory
import unnamed.BackgroundStickerEntity
import sdks.pagination.ui.PaginationListAdapter
import unnamed.SelectionPayload
import unnamed.StickerItemBinding

/**
 * Click callbacks receive this adapter, so a caller can change selectedId or the modes on the list
 * that was tapped. The long-click and badge callbacks are optional and are skipped when null.
 */
class StickerAdapter(
    onLoadMore: () -> Unit,
    val settings: BackgroundStickerCategory,
    val onItemClick: (StickerAdapter, BackgroundStickerEntity) -> Unit,
    val onItemLongClick: ((StickerAdapter, BackgroundStickerEntity) -> Unit)? = null,
    val onBadgeClick: ((BackgroundStickerEntity) -> Unit)? = null,
) :
    PaginationListAdapter<BackgroundStickerEntity, StickerAdapter.StickerViewHolder>(
        20,
        onLoadMore,
        object : DiffUtil.ItemCallback<BackgroundStickerEntity>() {
            override fun areItemsTheSame(
                oldItem: BackgroundStickerEntity,
                newItem: BackgroundStickerEntity,
            ): Boolean {
                // Rows match by id, so a sticker whose other fields changed is re-bound in place
                // rather than removed and inserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: BackgroundStickerEntity,
                newItem: BackgroundStickerEntity,
            ): Boolean {
                return oldItem == newItem
            }
        },
    ) {
    // This flag affects only the first badge, so turning it on or off re-binds just that badge on
    // every row, not the whole item.
    var selectMode = false
        set(value) {
            // Setting the value it already has returns early, so no full-range refresh is posted
            // for nothing.
            if (value == field) return
            field = value
            notifyItemRangeChanged(0, itemCount, BadgeRefreshPayload)
        }

    // Save mode shows the save badge on every row and sends row taps to onBadgeClick.
    var saveMode = false
        set(value) {
            if (value == field) return
            field = value
            notifyItemRangeChanged(0, itemCount, SaveModePayload)
        }

    // This uses the same payload as selectMode because bindFirstBadge reads both flags.
    var showFirstBadge = false
        set(value) {
            if (value == field) return
            field = value
            notifyItemRangeChanged(0, itemCount, BadgeRefreshPayload)
        }

    // -1 means nothing is selected.
    var selectedId: Long = -1L
        set(value) {
            if (field == value) return
            // The old position must be found before field is overwritten. Example: moving the
            // selection from id 5 at position 0 to id 7 at position 3 refreshes rows 0 and 3 only.
            val lastSelectedItemPosition = findPositionById(field)
            field = value
            if (lastSelectedItemPosition in 0..<itemCount) {
                notifyItemChanged(lastSelectedItemPosition, SelectionPayload)
            }
            val selectedItemPosition = findPositionById(value)
            if (selectedItemPosition in 0..<itemCount) {
                notifyItemChanged(selectedItemPosition, SelectionPayload)
            }
        }

    // Scans the loaded items one by one. It returns -1 for the no-selection id, for an id that
    // isn't loaded, and for rows where getItem gives null.
    private fun findPositionById(id: Long): Int {
        if (id == -1L) return -1

        for (i in 0..<itemCount) {
            val item = getItem(i)
            if (item?.id == id) return i
        }
        return -1
    }

    override fun getItemViewType(position: Int): Int {
        // Every row uses one view type, the item layout's id.
        return R.layout.stickerItem
    }

    class StickerViewHolder(val binding: StickerItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun bindFirstBadge(binding: StickerItemBinding, position: Int) {
        /**
         * The first badge appears only at position 0, and only while selectMode and showFirstBadge
         * are both true. If either is false, every row hides it.
         */
        if (!selectMode || !showFirstBadge) {
            binding.firstBadge.isVisible = false
            return
        }
        binding.firstBadge.isVisible = position == 0
    }

    fun bindBadge(binding: StickerItemBinding) {
        binding.saveBadge.isVisible = saveMode
    }

    fun bindSelection(binding: StickerItemBinding, data: BackgroundStickerEntity?) {
        val s = selectedId
        binding.selection.root.isVisible = s != -1L && data != null && s == data.id
    }

    // Each marker object refreshes one part of the row. Any other payload changes nothing.
    override fun onBindPayload(holder: RecyclerView.ViewHolder, position: Int, payload: Any?) {
        holder as StickerViewHolder
        when (payload) {
            SelectionPayload -> {
                val data = getItem(position)
                bindSelection(holder.binding, data)
            }

            SaveModePayload -> {
                bindBadge(holder.binding)
            }

            BadgeRefreshPayload -> {
                bindFirstBadge(holder.binding, position)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = getItem(position)
        val binding = (holder as StickerViewHolder).binding
        val thumbUrl = data?.thumbUrl
        Glide.with(binding.thumbnail)
            .load(thumbUrl)
            .placeholder(R.drawable.stickerPlaceholder)
            .into(binding.thumbnail)
        // When the category's own product is locked, the per-item pro badge is hidden. Otherwise a
        // sticker shows it only if it has a product and that product is locked.
        if (settings.product.isLocked) {
            binding.proBadge.isVisible = false
        } else {
            val product = data?.product
            val isPro = if (product == null) false else product.isLocked
            binding.proBadge.isVisible = isPro
        }
        // A full bind uses the same helpers as the payload path, so partial and full binds give
        // the same result.
        bindSelection(binding, data)
        bindBadge(binding)
        bindFirstBadge(binding, position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        layoutInflater: LayoutInflater,
        viewType: Int,
    ): StickerViewHolder {
        val result = StickerViewHolder(StickerItemBinding.inflate(layoutInflater, parent, false))
        result.itemView.setOnClickListener {
            // The position is read at tap time instead of being captured here, because a holder is
            // reused for other positions.
            val position = result.bindingAdapterPosition
            val data = getItem(position)
            data ?: return@setOnClickListener
            val saveMode = saveMode
            // In save mode a row tap acts like a tap on the save badge.
            if (!saveMode) {
                onItemClick.invoke(this, data)
            } else {
                onBadgeClick?.invoke(data)
            }
        }
        result.itemView.setOnLongClickListener {
            val position = result.bindingAdapterPosition
            val data = getItem(position)
            // When there is no item, returning false leaves the long press unconsumed. Otherwise
            // it is consumed even when onItemLongClick is null.
            data ?: return@setOnLongClickListener false
            onItemLongClick?.invoke(this, data)
            true
        }
        result.binding.saveBadge.setOnClickListener {
            val position = result.bindingAdapterPosition
            val data = getItem(position)
            data ?: return@setOnClickListener
            onBadgeClick?.invoke(data)
        }
        return result
    }

    // These markers are compared by identity in onBindPayload.
    object BadgeRefreshPayload

    object SaveModePayload
}
