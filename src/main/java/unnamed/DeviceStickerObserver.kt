package unnamed

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter

/** The stickers from the device, newest first, as the legacy sticker panel's list. */
class DeviceStickerObserver(private val adapter: ItemAdapter<IItem<out RecyclerView.ViewHolder>>) :
    Observer<List<BackgroundStickerEntity>> {
    override fun onChanged(value: List<BackgroundStickerEntity>) {
        adapter.set(value.map { StickerGridItem(it) })
    }
}
