package com.solvavan.riza.app.camera.videoeditor

import unnamed.VideoSticker

class BringStickersToFrontAction(
    private val stickers: MutableList<com.xiaopo.flying.sticker.a>,
    private val infos: List<VideoSticker>
) : (com.xiaopo.flying.sticker.a) -> Unit {

    /**
     * 收集上来的贴纸放到最前面
     */
    override fun invoke(sticker: com.xiaopo.flying.sticker.a) {
        stickers.add(sticker)
        // Runs only when the count equals infos.size, after every sticker arrives.
        if (stickers.size == infos.size) {
            // Follows infos order; ids with no matching sticker are skipped.
            for (info in infos) {
                stickers
                    .firstOrNull {
                        (it.sticker.c as VideoSticker).id == info.id
                    }
                    ?.bringToFront()
            }
        }
    }
}
