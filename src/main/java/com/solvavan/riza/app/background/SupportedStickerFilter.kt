package com.solvavan.riza.app.background

import unnamed.BlurredImageView

/**
 * Predicate that keeps only BlurredImageView instances from a collection of mixed values.
 */
object SupportedStickerFilter : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        return value is BlurredImageView
    }
}
