package com.solvavan.riza.app.background

import unnamed.StickerTouchListener

/**
 * Predicate that keeps only values that are StickerTouchListener instances, for filtering mixed
 * collections.
 */
object EditableStickerFilter : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        return value is StickerTouchListener
    }
}
