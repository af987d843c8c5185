package unnamed

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import com.solvavan.riza.R

/**
 * A category of the legacy sticker panel shown as an icon: -1 the used stickers, -2 the stickers
 * from the device.
 */
class CategoryIconItem(val categoryId: Long, private val iconRes: Int = 0) : AbstractItem<CategoryIconItem.ViewHolder>() {

    init {
        identifier = categoryId
    }

    override val type: Int get() = R.layout.list_item_sticker_category_history

    override val layoutRes: Int get() = R.layout.list_item_sticker_category_history

    override fun getViewHolder(v: View) = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        if (iconRes != 0) holder.icon.setImageResource(iconRes)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon = view as ImageView
    }
}
