package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import com.solvavan.riza.R

/** The legacy sticker panel's row that picks an image of the device as a sticker. */
class AddStickerItem : AbstractItem<AddStickerItem.ViewHolder>() {

    override val type: Int get() = R.layout.item_device_sticker_picker

    override val layoutRes: Int get() = R.layout.item_device_sticker_picker

    override fun getViewHolder(v: View) = ViewHolder(v)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
