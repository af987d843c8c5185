/*
 * Represents one background filter as a FastAdapter list row, binding a circular preview image, a
 * label, a status icon, a divider and a favourite badge. An empty payload list triggers a full
 * bind; a payload list containing ChangePayload refreshes only the favourite badge. The identifier
 * starts as the entity id, and the layout resource also serves as the view type.
 */
package com.solvavan.riza.app.background.filter

import com.solvavan.riza.R

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvavan.riza.app.background.views.SwatchView
import com.mikepenz.fastadapter.items.AbstractItem
import unnamed.BackgroundFilterEntity

class SwatchItem(
    @JvmField
    val item: BackgroundFilterEntity,
    @JvmField
    var showDivider: Boolean = false,
    @JvmField
    var keepVisible: Boolean = false,
) : AbstractItem<SwatchItem.SwatchViewHolder>() {

    @JvmField
    val layoutId = R.layout.swatchItem

    /**
     * Using the layout id as the type gives every SwatchItem the same view type, so their holders
     * are recycled among each other.
     */
    private val viewType = layoutId

    /**
     * Starts as the entity id but can be replaced through the identifier setter.
     */
    private var itemId = item.id

    override fun getViewHolder(view: View): SwatchViewHolder {
        return SwatchViewHolder(view)
    }

    override val layoutRes: Int
        get() = layoutId

    override val type: Int
        get() = viewType


    /**
     * Selectability follows isLocked(); assignments are ignored.
     */
    override var isSelectable: Boolean
        get() = isLocked()
        set(_) {}

    override var identifier: Long
        get() = itemId
        set(identifier) {
            this.itemId = identifier
        }

    override fun bindView(holder: SwatchViewHolder, payloads: List<Any>) {
        bind(holder, payloads)
    }

    fun bind(swatchViewHolder: SwatchViewHolder, list: List<Any>) {
        super.bindView(swatchViewHolder, list)
        // A partial bind leaves the image, label, icon and divider untouched; payloads other than
        // ChangePayload are ignored.
        if (list.isNotEmpty()) {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                if (iterator.next() == ChangePayload) {
                    updateBadge(swatchViewHolder)
                }
            }
        } else {
            val context = swatchViewHolder.itemView.context
            // Glide crops the preview to a circle and loads it into the swatch's inner circle
            // view.
            Glide.with(context).load(item.previewUrl).circleCrop().into(swatchViewHolder.swatch.getCircleView())
            // the item with the minimal id uses a fixed label instead of its name
            if (item.id == Long.MIN_VALUE) {
                swatchViewHolder.label.setText(R.string.noFilter)
            } else {
                swatchViewHolder.label.setText(item.name)
            }
            // When isLocked() is true the icon is hidden; otherwise it shows the purchased badge
            // for unlockable products and the paid badge for the rest.
            if (isLocked()) {
                swatchViewHolder.icon.visibility = View.GONE
            } else {
                swatchViewHolder.icon.visibility = View.VISIBLE
                if (item.product.isUnlockable) {
                    swatchViewHolder.icon.setImageResource(R.drawable.purchasedBadge)
                } else {
                    swatchViewHolder.icon.setImageResource(R.drawable.paidBadge)
                }
            }
            updateDivider(swatchViewHolder)
            updateBadge(swatchViewHolder)
        }
    }

    /**
     * True when the product's isLocked is false or keepVisible is set, e.g. a locked product with
     * keepVisible true still returns true.
     */
    fun isLocked(): Boolean {
        return !item.product.isLocked || keepVisible
    }

    fun updateDivider(swatchViewHolder: SwatchViewHolder) {
        swatchViewHolder.divider.visibility = when (showDivider) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    fun updateBadge(swatchViewHolder: SwatchViewHolder) {
        swatchViewHolder.badge.visibility = when (item.favorite) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * Looks up each child view once per holder, so binding does not repeat findViewById.
     */
    class SwatchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val swatch: SwatchView = view.findViewById(R.id.swatch)

        @JvmField
        val label: TextView = view.findViewById(R.id.label)

        @JvmField
        val icon: ImageView = view.findViewById(R.id.icon)

        @JvmField
        val divider: View = view.findViewById(R.id.divider)

        @JvmField
        val badge: View = view.findViewById(R.id.badge)
    }

    /**
     * Marker payload compared by equality in bind to request a favourite-badge refresh only.
     */
    object ChangePayload
}
