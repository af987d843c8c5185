package unnamed

import androidx.fragment.app.Fragment
import androidx.paging.PagedList
import kotlinx.android.synthetic.main.fragment_sticker.listSticker

/** A category's stickers are shown in the legacy sticker panel: the grid goes back to its top. */
class StickerListCommitCallback(private val fragment: Fragment, private val stickers: PagedList<*>) : Runnable {
    override fun run() {
        if (fragment.view != null && stickers.isNotEmpty()) fragment.listSticker.scrollToPosition(0)
    }
}
