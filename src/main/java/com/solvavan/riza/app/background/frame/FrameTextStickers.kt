package com.solvavan.riza.app.background.frame

import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import unnamed.Sticker
import com.xiaopo.flying.sticker.StickerParentView
import java.util.WeakHashMap
import unnamed.BackgroundFrame2ContentEntity
import unnamed.StyleUpdate
import unnamed.StyledTextDrawable

/** The text layers each sticker layer holds for the frame applied on it. */
private val frameTexts = WeakHashMap<StickerParentView, List<Sticker>>()

/**
 * A smart frame's text stickers go on the photo as text layers, as the other
 * form of the editor puts them among its stickers: each centred in its place (fractions of the
 * frame, which the canvas shows whole) at its width, with its text or the placeholder, then in its
 * style once the style's package is read (the style page's path, BackgroundViewModel.updateStyles).
 * The text layers of the frame before go off; another frame or none puts none.
 */
fun placeFrameTexts(activity: BackgroundActivity, frame: Any?) = with(activity) {
    frameTexts.remove(stickerLayer)?.forEach { stickerLayer.removeSticker(it) }
    val stickers = (frame as? BackgroundFrame2ContentEntity)?.textStickers.orEmpty()
    if (stickers.isEmpty()) return@with
    val texts = stickers.map { sticker ->
        val text = StyledTextDrawable(activity).setText(sticker.text ?: getString(R.string.background_text_font_default_content))
        text.layoutText()
        val place = sticker.position
        stickerLayer.addStickerImmediately(text, place.centerX(), place.centerY(), 0f, place.width(), false, false, false, null)
        text
    }
    frameTexts[stickerLayer] = texts
    val styles = stickers.zip(texts).mapNotNull { (sticker, text) ->
        sticker.buildStyle()?.let { StyleUpdate(it, text, sticker.text, false, sticker.text == null) }
    }
    if (styles.isNotEmpty()) backgroundViewModel.updateStyles(styles)
}
