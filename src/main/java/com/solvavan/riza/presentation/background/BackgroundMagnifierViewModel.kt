package com.solvavan.riza.presentation.background

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import kotlinx.coroutines.flow.Flow
import unnamed.BackgroundMagnifierColorEntity
import unnamed.Converter
import unnamed.CoroutineScope3
import unnamed.DeferredResult
import unnamed.UriProcessor

/**
 * The magnifier panel's own state: the server's magnifier colours, paged, and the user's pro
 * state that unlocks the preset colours.
 */
class BackgroundMagnifierViewModel(
    repository: Converter,
    users: UriProcessor,
) : ViewModel() {

    @Suppress("UNCHECKED_CAST")
    private val colors = repository.colors(viewModelScope) as DeferredResult<BackgroundMagnifierColorEntity>

    /** The colours' pages, the shape row's entry among them. */
    val itemsFlow: Flow<PagedList<BackgroundMagnifierColorEntity>> = colors.data.asFlow()

    val entitlement: LiveData<CoroutineScope3> = users.getUserLiveData()
}
