package unnamed

import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.items.AbstractItem
import com.solvavan.riza.R

/**
 * A sticker of the legacy sticker panel (sticker/StickerFragment, which imports it as StickerItem):
 * its thumbnail, the pro badge on a locked sticker while the panel checks pro, the check mark while
 * selected.
 */
class StickerGridItem(val sticker: BackgroundStickerEntity, private val checkingPro: Boolean = false) :
    AbstractItem<StickerGridItem.ViewHolder>() {

    init {
        identifier = sticker.id
    }

    override val type: Int get() = R.layout.list_item_sticker

    override val layoutRes: Int get() = R.layout.list_item_sticker

    override fun getViewHolder(v: View) = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        Glide.with(holder.itemView).load(sticker.thumbUrl).into(holder.image)
        holder.premiumBadge.isVisible = checkingPro && sticker.product.isLocked
        holder.selectionCheck.isVisible = isSelected
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.stickerImage)
        val selectionCheck: View = view.findViewById(R.id.selectionCheck)
        val premiumBadge: View = view.findViewById(R.id.premiumBadge)
    }
}
