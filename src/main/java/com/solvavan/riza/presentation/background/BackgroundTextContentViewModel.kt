package com.solvavan.riza.presentation.background

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.BackgroundDependencies
import unnamed.BackgroundDependenciesImpl

class BackgroundTextContentViewModel(
    val dependencies: BackgroundDependencies
) :
    ViewModel() {

    val categories = run {
        // The cast throws ClassCastException if any other BackgroundDependencies implementation is
        // supplied.
        val impl = dependencies as BackgroundDependenciesImpl
        // The repository's flow re-queries whenever the TextContentCategory table is invalidated,
        // and reads each category's sentences.
        val textContentFlow = impl.repository.getTextContent()
        // flowOn moves the query and mapping onto the dependencies' coroutine context instead of
        // the collector's.
        textContentFlow.flowOn(impl.coroutineContext)
    }

    /**
     * Built from the same categories flow as contentsLiveData. Unlike contentsLiveData, it drops
     * consecutive equal values.
     */
    val categoriesLiveData = categories.map { it.keys.toList() }
        .asLiveData()
        .distinctUntilChanged()

    val selectedCategory = MutableLiveData<Any?>()
    val selectedCategoryDistinct: LiveData<Any?> = selectedCategory.distinctUntilChanged()

    val contentCategory = MutableLiveData<Any?>()
    val contentCategoryLiveData: MutableLiveData<Any?> = contentCategory

    val categoryState: MutableLiveData<Any?> = MutableLiveData<Any?>()
    val categoryStateLiveData: MutableLiveData<Any?> = categoryState

    /** Every category's sentences in one list, category after category. */
    val contentsLiveData = categories.map { it.values.flatten() }
        .asLiveData()

    val loadingState = MutableLiveData<Any?>()
    val loadingStateAlias: MutableLiveData<Any?> = loadingState

    init {
        // Runs once per ViewModel and is cancelled with viewModelScope when the ViewModel is
        // cleared.
        // The server's sentences are fetched while none are stored; the result goes to loadingState.
        viewModelScope.launch { loadingState.value = (dependencies as BackgroundDependenciesImpl).repository.refreshTextFonts() }
    }
}
