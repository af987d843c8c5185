/*
 * Draws one effect row of a lazy list. It reads the entry at the given index and marks it selected
 * when it matches item. A click on the row is sent to onClick through ItemClickAction, and the row
 * image comes from ItemImageContent. Only EffectInfo entries are drawn.
 */
package com.solvavan.riza.app.background.filter2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.Diagnostics2
import unnamed.EffectListItem

class FilterListItemContent(
    private val list: List<EffectListItem>,
    private val item: EffectListItem,
    private val onClick: (EffectListItem) -> Unit
) {

    @Composable
    fun renderItem(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        val effectListItem = list[index]
        when (effectListItem) {
            is EffectListItem.EffectInfo -> {
                // The two badge flags never hold together. A VIP item that is not unlocked gets
                // isPro, a VIP item that is unlocked gets isProTemporary, and a non-VIP item gets
                // neither.
                EffectItemEntry(
                    name = effectListItem.title,
                    selected = effectListItem.isSelectedIn(item),
                    modifier = Modifier.clickable(
                        onClick = ItemClickAction(onClick, effectListItem)
                    ),
                    isPro = effectListItem.status.isVip && !effectListItem.status.isUnlocked,
                    isProTemporary = effectListItem.status.isVip && effectListItem.status.isUnlocked
                ) {
                    ItemImageContent(effectListItem).drawImage()
                }
            }

            else -> {
                // Other entry kinds are logged and draw nothing, so the row stays empty instead of
                // failing.
                Diagnostics2.log("Unsupported item ", effectListItem)
            }
        }
    }
}
