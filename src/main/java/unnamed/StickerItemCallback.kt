package unnamed

import androidx.fragment.app.Fragment
import com.mikepenz.fastadapter.FastAdapter
import kotlinx.android.synthetic.main.fragment_sticker.listSticker

/** A tapped sticker of the legacy sticker panel whose image did not load: it is no longer selected. */
class StickerItemCallback(private val fragment: Fragment, private val item: StickerGridItem, private val position: Int) : () -> Unit {
    override fun invoke() {
        item.isSelected = false
        if (fragment.view != null) (fragment.listSticker.adapter as? FastAdapter<*>)?.notifyAdapterItemChanged(position)
    }
}
