/*
 * Maps an index to the transformed layout item at that position; the result widens to
 * EffectListItem or null.
 */
package com.solvavan.riza.app.background.filter2

import unnamed.EffectListItem

class ListIndexMapper5(
    private val transform: (EffectListItem.LayoutItem) -> EffectListItem?,
    private val items: List<EffectListItem.LayoutItem>,
) : (Int) -> EffectListItem? {
    override fun invoke(p1: Int): EffectListItem? =
        transform(items[p1])
}
