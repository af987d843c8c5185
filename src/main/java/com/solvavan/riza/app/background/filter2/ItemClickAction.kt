/*
 * Wraps an effect item with its callback, so a click passes that item to onClick.
 */
package com.solvavan.riza.app.background.filter2

import unnamed.EffectListItem

class ItemClickAction(
    private val onClick: (EffectListItem) -> Unit,
    private val item: EffectListItem,
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
