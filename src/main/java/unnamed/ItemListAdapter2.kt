/*
 * Shows a list that mixes frame rows and link headers in a RecyclerView, choosing each row's
 * layout from the item's type and forwarding taps and header binds to the four callbacks passed
 * in. A DiffUtil callback matches frames by entity id and links by id, and returns ChangePayload
 * when a changed frame still passes isSameContent. A full bind loads images with Glide and sets
 * the subtitle, the icon selection and the status icon. A ChangePayload bind refreshes only the
 * icon selection. Click listeners are attached once when a holder is created and look up the
 * current item only when tapped.
 */
package unnamed

import com.solvavan.riza.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide

/**
 * The layout resource ids returned by getItemViewType double as view types, so onCreateViewHolder
 * must switch on the same ids.
 */
class ItemListAdapter2(
    val onActionClick: (PageItem.Frame) -> Unit,
    val onRootClick: (PageItem.Frame) -> Unit,
    val onHeaderClick: (PageItem.Link) -> Unit,
    val onHeaderBound: (PageItem.Link) -> Unit,
) : BaseListAdapter<PageItem, ItemListAdapter2.BaseViewHolder>(15, object : DiffUtil.ItemCallback<PageItem>() {
    /**
     * Both items must be frames whose entities report the same content; any other changed pair
     * gets no payload and so a full rebind.
     */
    fun computeChangePayload(oldItem: PageItem, newItem: PageItem): Any? = when {
        oldItem is PageItem.Frame && newItem is PageItem.Frame
            && oldItem.entity.isSameContent(newItem.entity) -> ItemListAdapter2.ChangePayload
        else -> null
    }

    /**
     * Items of different kinds never match, so a row that changes from frame to link is removed
     * and re-inserted rather than rebound.
     */
    override fun areItemsTheSame(oldItem: PageItem, newItem: PageItem): Boolean = when {
        (oldItem is PageItem.Frame && newItem is PageItem.Frame)
            && oldItem.entity.id == newItem.entity.id              -> true
        (oldItem is PageItem.Link && newItem is PageItem.Link)
            && oldItem.id                  == newItem.id           -> true
        else                                                       -> false
    }

    override fun getChangePayload(oldItem: PageItem, newItem: PageItem): Any? = computeChangePayload(oldItem, newItem)

    /**
     * Uses plain equals, so any change to a data class field counts as changed content and leads
     * DiffUtil on to getChangePayload.
     */
    override fun areContentsTheSame(oldItem: PageItem, newItem: PageItem): Boolean = isContentSame(oldItem, newItem)

    private fun isContentSame(a: PageItem, b: PageItem): Boolean = a == b
}) {

    // Marker payload telling the adapter that only the favorite selection needs refreshing.
    object ChangePayload

    sealed class BaseViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    class ItemViewHolder(val binding: ItemViewBinding) : BaseViewHolder(binding)

    class HeaderViewHolder(val binding: HeaderBinding) : BaseViewHolder(binding)

    // A missing state leaves the icon unselected rather than keeping the value from a recycled
    // row.
    private fun updateSelection(binding: ItemViewBinding, state: FavoriteFrameState?) {
        binding.iconView.isSelected = state?.isFavorite ?: false
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The base adapter's bind runs before the row is filled in here.
        super.onBindViewHolder(holder, position)
        if (holder is ItemViewHolder) {
            // The safe cast yields null on a type mismatch, and every use below copes with a null
            // state.
            val item = getItem(position) as? PageItem.Frame
            val state = item?.entity

            val binding = holder.binding
            // Uses the fallback avatar URL only when avatarUrl is null.
            Glide.with(binding.avatarView)
                .load(state?.avatarUrl ?: state?.fallbackAvatarUrl)
                .apply(GlideRequestOptions.defaultOptions())
                .into(binding.avatarView)

            binding.subtitleView.text = state?.subtitle

            updateSelection(binding, state)

            // The icon is hidden when there is no entity or its status has no state; otherwise
            // isActive picks between the two drawables.
            if (state == null || !state.status.hasState) {
                binding.statusIconView.visibility = View.GONE
            } else {
                val positive = state.status.isActive
                binding.statusIconView.visibility = View.VISIBLE
                binding.statusIconView.setImageResource(if (positive) R.drawable.statusActive else R.drawable.statusInactive)
            }
        } else if (holder is HeaderViewHolder) {
            val item = getItem(position) as? PageItem.Link
            val binding = holder.binding
            Glide.with(binding.iconView)
                .load(item?.previewUrl)
                .apply(GlideRequestOptions.defaultOptions())
                .into(binding.iconView)

            // Called on every full bind of a header, including rebinding after scrolling back, not
            // only the first time.
            item?.run(onHeaderBound)
        } else throw NoWhenBranchMatchedException()
    }

    // Any payload other than ChangePayload, or a header holder, leaves the row untouched.
    fun bindPayload(holder: BaseViewHolder, position: Int, payload: Any?) {
        if (payload is ChangePayload && holder is ItemViewHolder) {
            val binding = holder.binding
            val state = (getItem(position) as? PageItem.Frame)?.entity
            updateSelection(binding, state)
        }
    }

    override fun onBindViewHolder3(holder: BaseViewHolder, position: Int, payloads: Any?) = bindPayload(
        holder, position, payloads)

    // Any view type other than itemLayout becomes a header, matching the else branch of
    // getItemViewType.
    override fun onCreateViewHolder(group: ViewGroup, inflater: LayoutInflater, viewType: Int) = when (viewType) {
        R.layout.itemLayout
        -> ItemViewHolder(ItemViewBinding.inflate(inflater, group, false)).run {
            // The listener reads the position when tapped, so a recycled or moved holder reports
            // the item it currently shows.
            binding.root.setOnClickListener { handleRootClick(this, it) }
            binding.iconView.setOnClickListener { handleActionClick(this, it) }
            this
        }
        else -> HeaderViewHolder(HeaderBinding.inflate(inflater, group, false)).run {
            itemView.setOnClickListener { handleHeaderClick(this, it) }
            this
        }
    }

    // Common functions

    private fun handleRootClick(holder: ItemViewHolder, view: View) =
        (getItem(holder.bindingAdapterPosition) as? PageItem.Frame)?.run(onRootClick)

    // Fires only for the action icon; a tap elsewhere on the row goes to handleRootClick.
    private fun handleActionClick(holder: ItemViewHolder, view: View) =
        (getItem(holder.bindingAdapterPosition) as? PageItem.Frame)?.run(onActionClick)

    // The cast to Link means a tap fires onHeaderClick only while the holder still shows a link
    // item.
    private fun handleHeaderClick(holder: HeaderViewHolder, view: View) =
        (getItem(holder.bindingAdapterPosition) as? PageItem.Link)?.run(onHeaderClick)

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is PageItem.Frame -> R.layout.itemLayout
        else                        -> R.layout.headerLayout
    }
}
