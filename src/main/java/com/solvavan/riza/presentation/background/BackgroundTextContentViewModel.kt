package com.solvavan.riza.presentation.background

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.room.coroutines.FlowUtil
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.BackgroundDependencies
import unnamed.BackgroundDependenciesImpl
import unnamed.TextContentCategoryQuery
import unnamed.TextContentDaoImpl
import unnamed.TextContentLoader
import unnamed.TextContentMapper
import unnamed.TextContentSelector

class BackgroundTextContentViewModel(
    val dependencies: BackgroundDependencies
) :
    ViewModel() {

    val categories = run {
        // The cast throws ClassCastException if any other BackgroundDependencies implementation is
        // supplied.
        val impl = dependencies as BackgroundDependenciesImpl
        val textContentDao = impl.database.textContentDao()
        // This Room flow re-queries whenever the TextContentCategory table is invalidated.
        val textContentFlow = FlowUtil.createFlow(
            (textContentDao as TextContentDaoImpl).database,
            false,
            arrayOf("TextContentCategory"),
            TextContentCategoryQuery(28)
        )
        // flowOn moves the query and mapping onto the dependencies' coroutine context instead of
        // the collector's.
        TextContentMapper(textContentFlow, textContentDao, 12).flowOn(impl.coroutineContext)
    }

    /**
     * Built from the same categories flow as contentsLiveData. Unlike contentsLiveData, it drops
     * consecutive equal values.
     */
    val categoriesLiveData = TextContentSelector(categories, 1)
        .asLiveData()
        .distinctUntilChanged()

    val selectedCategory = MutableLiveData<Any?>()
    val selectedCategoryDistinct: LiveData<Any?> = selectedCategory.distinctUntilChanged()

    val contentCategory = MutableLiveData<Any?>()
    val contentCategoryLiveData: MutableLiveData<Any?> = contentCategory

    val categoryState: MutableLiveData<Any?> = MutableLiveData<Any?>()
    val categoryStateLiveData: MutableLiveData<Any?> = categoryState

    val contentsLiveData = TextContentSelector(categories, 2)
        .asLiveData()

    val loadingState = MutableLiveData<Any?>()
    val loadingStateAlias: MutableLiveData<Any?> = loadingState

    init {
        // Runs once per ViewModel and is cancelled with viewModelScope when the ViewModel is
        // cleared.
        viewModelScope.launch(block = TextContentLoader(5, this, null))
    }
}
