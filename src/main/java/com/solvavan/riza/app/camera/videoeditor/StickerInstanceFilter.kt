package com.solvavan.riza.app.camera.videoeditor

object StickerInstanceFilter : (Any?) -> Boolean {

    /**
     * True only for sticker instances; null always yields false.
     */
    override fun invoke(it: Any?): Boolean {
        return it is com.xiaopo.flying.sticker.a
    }
}
