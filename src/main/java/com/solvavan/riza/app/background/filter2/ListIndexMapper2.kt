/*
 * Turns an index into the transformed category at that position; an out-of-range index throws.
 */
package com.solvavan.riza.app.background.filter2

import unnamed.CategoryItem

class ListIndexMapper2(
    private val transform: (CategoryItem) -> CategoryItem?,
    private val items: List<CategoryItem>,
) : (Int) -> CategoryItem? {
    override fun invoke(p1: Int): CategoryItem? =
        transform(items[p1])
}
