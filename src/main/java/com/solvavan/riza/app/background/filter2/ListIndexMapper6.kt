/*
 * Applies transform to the effect item at the given index and throws when the index is outside
 * items.
 */
package com.solvavan.riza.app.background.filter2

import unnamed.EffectListItem

class ListIndexMapper6(
    private val transform: (EffectListItem) -> EffectListItem?,
    private val items: List<EffectListItem>,
) : (Int) -> EffectListItem? {
    override fun invoke(p1: Int): EffectListItem? =
        transform(items[p1])
}
