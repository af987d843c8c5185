/*
 * Lays out indicator views inflated from a binding in a horizontal row separated by a divider.
 * setSelectedIndex selects only the child at the given position, so an index outside the range
 * deselects every child.
 */
package com.solvavan.riza.app.pro

import com.solvavan.riza.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.children
import unnamed.PCarouselSelectionBinder
import unnamed.ResourceUtils

class Pro2CarouselSelection(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    init {
        PCarouselSelectionBinder.inflate(LayoutInflater.from(context), this)
        orientation = HORIZONTAL
        showDividers = SHOW_DIVIDER_MIDDLE
        dividerDrawable = ResourceUtils.getDrawable(context, R.drawable.p_divider_carousel)
    }

    fun setSelectedIndex(index: Int) {
        children.forEachIndexed { i, item ->
            item.isSelected = i == index
        }
    }
}
