/*
 * Collects sticker views one per call; on the call where the count reaches infos.size, brings each
 * view whose tagged VideoSticker id matches an info to the front, walking infos in order.
 */
package com.solvavan.riza.app.camera.videoeditor

import com.xiaopo.flying.sticker.StickerView
import unnamed.VideoSticker

class BringStickersToFrontAction(
    private val stickers: MutableList<StickerView>,
    private val infos: List<VideoSticker>
) : (StickerView) -> Unit {

    /**
     * 收集上来的贴纸放到最前面
     */
    override fun invoke(sticker: StickerView) {
        stickers.add(sticker)
        if (stickers.size == infos.size) {
            for (info in infos) {
                stickers
                    .firstOrNull {
                        (it.sticker.tag as VideoSticker).id == info.id
                    }
                    ?.bringToFront()
            }
        }
    }
}
