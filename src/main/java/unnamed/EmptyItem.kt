package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.databinding.ItemDeviceStickerPickerBinding
import com.solvavan.riza.app.background.sticker2.`DeviceCategoryHeaderAdapter$ViewHolder`

/**
 * The tile before the user's own stickers that picks a new one (onClick). Its row type is
 * fullSpanItem, which the sticker grid spreads over the whole row while there are no stickers.
 */
class EmptyItem(val onClick: () -> Unit) : RecyclerView.Adapter<`DeviceCategoryHeaderAdapter$ViewHolder`>() {
    private var empty = true

    /** Whether the user has no stickers of their own. */
    fun update(isEmpty: Boolean) {
        if (empty == isEmpty) return
        empty = isEmpty
        notifyItemChanged(0)
    }

    override fun getItemCount() = 1

    override fun getItemViewType(position: Int) = R.layout.fullSpanItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = `DeviceCategoryHeaderAdapter$ViewHolder`(
        ItemDeviceStickerPickerBinding(
            LayoutInflater.from(parent.context).inflate(R.layout.item_device_sticker_picker, parent, false)
        )
    )

    override fun onBindViewHolder(holder: `DeviceCategoryHeaderAdapter$ViewHolder`, position: Int) {
        holder.itemView.isActivated = empty
        holder.itemView.contentDescription = holder.itemView.context.getString(R.string.ImportSticker)
        holder.itemView.setOnClickListener { onClick() }
    }
}
