package com.solvavan.riza.presentation.background

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import unnamed.Item
import unnamed.ItemRepository
import unnamed.PaginationEntity
import unnamed.TextStyleEntity

/**
 * The text panel's style page: the server's style categories and the styles of the one shown,
 * each fetched into the database by the text repository's pagers.
 */
class BackgroundTextStyleViewModel(private val repository: ItemRepository) : ViewModel() {

    /** The style categories the page's strip lists. */
    @JvmField
    val pagedStyles: Flow<List<Item>> = repository.getTextCategoryPager(viewModelScope).flow

    /** The category whose styles show; the strip marks it. */
    @JvmField
    val loadState = MutableLiveData<Long>()

    /** A category the strip scrolls to; the strip clears it once it has scrolled. */
    @JvmField
    val scrollRequest = MutableLiveData<Long?>()

    @JvmField
    val selectedCategory: LiveData<Long?> = scrollRequest

    /** The shown category's style pager; no value until a category shows. */
    @JvmField
    val styleList = MutableLiveData<PaginationEntity<TextStyleEntity>>()

    @JvmField
    val styleItems: LiveData<List<TextStyleEntity>> = styleList.switchMap { it.flowLiveData }

    /** Shows the first category's styles once the categories have come. */
    suspend fun loadStyles() {
        val first = pagedStyles.first { it.isNotEmpty() }.first()
        if (styleList.value == null) selectCategory(first.id)
    }

    fun selectCategory(id: Long) {
        if (loadState.value == id) return
        loadState.value = id
        scrollRequest.value = id
        styleList.value = repository.getTextStylePager(viewModelScope, id)
    }
}
