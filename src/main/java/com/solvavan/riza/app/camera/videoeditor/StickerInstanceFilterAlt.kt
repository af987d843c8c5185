/*
 * True only when the argument is a StickerView; null and other types give false.
 */
package com.solvavan.riza.app.camera.videoeditor

import com.xiaopo.flying.sticker.StickerView

object StickerInstanceFilterAlt : (Any?) -> Boolean {

    override fun invoke(it: Any?): Boolean {
        return it is StickerView
    }
}
