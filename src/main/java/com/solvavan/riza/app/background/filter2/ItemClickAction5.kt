/*
 * Behaves like ItemClickAction: invoking it passes the stored effect item to onClick.
 */
package com.solvavan.riza.app.background.filter2

import unnamed.EffectListItem

class ItemClickAction5(
    private val onClick: (EffectListItem) -> Unit,
    private val item: EffectListItem,
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
