/*
 * Its type matches the transform that ListIndexMapper5 takes, so used there it turns every index
 * into null.
 */
package com.solvavan.riza.app.background.filter2

import unnamed.EffectListItem

// Maps every item to null.
object NoOpMapper : (EffectListItem.LayoutItem) -> EffectListItem? {
    override fun invoke(p1: EffectListItem.LayoutItem): EffectListItem? {
        return null
    }
}
