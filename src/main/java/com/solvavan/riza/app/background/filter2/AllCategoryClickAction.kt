/*
 * Holds a category with its callback, so a click on the All row passes that category to onClick.
 */
package com.solvavan.riza.app.background.filter2

import unnamed.CategoryItem

class AllCategoryClickAction(
    private val onClick: (CategoryItem) -> Unit,
    private val category: CategoryItem,
) : () -> Unit {
    override fun invoke() {
        onClick(category)
    }
}
