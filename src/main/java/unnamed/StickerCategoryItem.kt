/*
 * A FastAdapter row that shows one sticker category's preview image, loaded with Glide. Its
 * identifier is the category id, and its type and layout are both the category row layout.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.items.AbstractItem
import com.solvavan.riza.R

/** A server sticker category of the legacy sticker panel (imported there as CategoryItem): its preview, selected or not. */
class StickerCategoryItem(val category: BackgroundStickerCategoryEntity) : AbstractItem<StickerCategoryItem.ViewHolder>() {

    init {
        identifier = category.id
    }

    override val type: Int get() = R.layout.list_item_sticker_category

    override val layoutRes: Int get() = R.layout.list_item_sticker_category

    override fun getViewHolder(v: View) = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        // Glide ties the load to the view and replaces an earlier request on a recycled holder.
        Glide.with(holder.itemView).load(category.previewUrl).into(holder.image)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The row layout's root must be the ImageView itself, or this cast fails.
         */
        val image = view as ImageView
    }
}
