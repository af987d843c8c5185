package com.solvavan.riza.app.background.filter2

import unnamed.EffectListItem

// Applies the per-item mapping to the list entry at the given index.
class ListIndexMapper(
    private val transform: (EffectListItem) -> EffectListItem?,
    private val items: List<EffectListItem>,
) : (Int) -> EffectListItem? {
    /**
     * Throws IndexOutOfBoundsException when p1 is outside items. A null from transform is returned
     * as is.
     */
    override fun invoke(p1: Int): EffectListItem? =
        transform(items[p1])
}
