/*
 * Draws one row of a lazy category list. renderCategory reads the category at the given index,
 * picks its label and decides whether it matches selectedCategory. It also attaches a click action
 * that hands that same category back to onClick. Built-in categories take their labels from string
 * resources, while custom categories show the name from their own info. The list, the selection
 * and the callback are fixed when the object is built, so a changed selection only shows through a
 * new instance.
 */
package com.solvavan.riza.app.background.filter2

import com.solvavan.riza.R

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import unnamed.CategoryItem

class CategoryListItemContent(
    private val list: List<CategoryItem>,
    private val selectedCategory: CategoryItem,
    private val onClick: (CategoryItem) -> Unit
) {

    @Composable
    fun renderCategory(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // The index must be in 0 until list.size; any other value throws before anything is drawn.
        val category = list[index]
        when (category) {

            // The built-in branches match the subject by equality with each CategoryItem constant,
            // while selection is tested with is against selectedCategory.
            CategoryItem.AllCategory -> {
                Filter2CategoryEntry(
                    name = stringResource(R.string.allCategoryLabel),
                    selected = selectedCategory is CategoryItem.AllCategory,
                    modifier = with(lazyItemScope) {
                        // Null fade specs turn off fading in and out, so this row only animates
                        // its placement. The Special, Layout and custom rows keep the default
                        // specs.
                        Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null).clickable(
                            onClick = AllCategoryClickAction(onClick, category),
                        )
                    }
                )
            }

            CategoryItem.FavoriteCategory -> {
                Filter2CategoryEntry(
                    name = stringResource(R.string.favoriteLabel),
                    selected = selectedCategory is CategoryItem.FavoriteCategory,
                    modifier = with(lazyItemScope) {
                        Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null).clickable(
                            onClick = FavoriteCategoryClickAction(onClick, category),
                        )
                    }
                )
            }

            CategoryItem.SpecialCategory -> {
                Filter2CategoryEntry(
                    name = stringResource(R.string.specialLabel),
                    selected = selectedCategory is CategoryItem.SpecialCategory,
                    modifier = with(lazyItemScope) {
                        Modifier.animateItem().clickable(
                            onClick = SpecialCategoryClickAction(onClick, category),
                        )
                    }
                )
            }

            CategoryItem.LayoutCategory -> {
                Filter2CategoryEntry(
                    name = stringResource(R.string.layoutLabel),
                    selected = selectedCategory is CategoryItem.LayoutCategory,
                    modifier = with(lazyItemScope) {
                        Modifier.animateItem().clickable(
                            onClick = LayoutCategoryClickAction(onClick, category),
                        )
                    }
                )
            }

            is CategoryItem.CustomCategory -> {
                // A custom row counts as selected only when the selection is also custom, with the
                // same type and the same info id. Names are not compared, so two categories that
                // share an id but differ in type stay distinct.
                Filter2CategoryEntry(
                    name = category.info().name(),
                    selected = selectedCategory is CategoryItem.CustomCategory
                            && selectedCategory.type == category.type
                            && selectedCategory.info().id() == category.info().id(),
                    modifier = with(lazyItemScope) {
                        Modifier.animateItem().clickable(
                            onClick = CustomCategoryClickAction(onClick, category),
                        )
                    }
                )
            }

            else -> {
                // Any other CategoryItem value lands here and throws instead of drawing an empty
                // row.
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
