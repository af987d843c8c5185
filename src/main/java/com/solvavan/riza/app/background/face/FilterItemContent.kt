/*
 * Renders one row of a lazy list of face colour entries by looking up the entity at the given
 * index, working out its selection and paid state, and passing those values with a click modifier
 * to ControlText. The selected id, the enabled flag and the click callback are shared by every row
 * that one instance renders.
 */
package com.solvavan.riza.app.background.face

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.FaceColorEntity

/**
 * Content of a single entry in a lazy list of [FaceColorEntity] items.
 */
class FilterItemContent(
    private val items: List<FaceColorEntity>,
    private val selectedId: Long?,
    private val enabled: Boolean,
    private val onItemClick: (FaceColorEntity) -> Unit,
) {

    @Composable
    fun render(scope: LazyItemScope, index: Int) {
        // List.get throws IndexOutOfBoundsException when the index is outside the list.
        val item = items.get(index)
        run {
            val id = item.id
            // A null selectedId matches no entity, so no row is selected.
            val selected = selectedId != null && id == selectedId
            val name = item.name
            val detail = item.detail
            // the selected entry cannot be clicked again
            val clickEnabled = enabled && !selected
            val modifier: Modifier = Modifier.clickable(enabled = clickEnabled, onClick = { onItemClick(item) })
            // Only a paid, unpurchased product is locked; for a free product (isPaid false) locked
            // and purchased are both false.
            val locked = item.product.isPaid && false == item.product.isPurchased
            val purchased = item.product.isPaid && item.product.isPurchased
            ControlText(name, detail, selected, modifier, locked, purchased)
        }
    }
}
