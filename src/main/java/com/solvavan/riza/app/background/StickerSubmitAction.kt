/*
 * Adapts a StickerParentView into a () -> Unit that calls confirmPendingSelection.
 */
package com.solvavan.riza.app.background

import com.xiaopo.flying.sticker.StickerParentView

class StickerSubmitAction(
    private val parent: StickerParentView
) : () -> Unit {
    override fun invoke() = parent.confirmPendingSelection()
}
