/*
 * Exposes a frame picker's data as LiveData. Distinct category ids are switch-mapped to frames,
 * and distinct frame lists are switch-mapped to frame details, through the two FrameSelector
 * instances. It also keeps the repository's paged frames and categories, a selected frame, a cache
 * map and an event LiveData. A FrameLoader coroutine starts when the model is built, and
 * applyFrame keeps at most one FrameApplier coroutine running.
 */
package com.solvavan.riza.presentation.background

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.mellarel.tools.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.FrameApplier
import unnamed.FrameItem
import unnamed.FrameLoader
import unnamed.FrameRepository
import unnamed.FrameSelector

class FrameViewModel(
    val repository: FrameRepository
) : BaseViewModel() {
    var applyJob: Job? = null

    val pagedFrames = repository.createPagedFrames(viewModelScope, 0)
    val categoryId: MutableLiveData<Any?> =
        MutableLiveData<Any?>()
    val categoryIdLiveData: MutableLiveData<Any?> = categoryId
    val frames = categoryIdLiveData
        .distinctUntilChanged()
        .switchMap(FrameSelector(this, 0))
    val selectedFrame = MutableLiveData<Any?>()
    val selectedFrameLiveData: MutableLiveData<Any?> = selectedFrame
    val frameDetails = frames
        .distinctUntilChanged()
        .switchMap(FrameSelector(this, 1))
    val categories = repository.categoriesFlow.value.asLiveData()
    val frameCache: ArrayMap<Any, Any> = ArrayMap<Any, Any>()

    init {
        viewModelScope.launch(block = FrameLoader(20, this, null))
    }

    val frameEvent: MutableLiveData<Any?> =
        MutableLiveData<Any?>()

    fun applyFrame(frame: FrameItem) {
        // The earlier apply is cancelled first, so only the latest frame's apply goes on running.
        applyJob?.cancel()
        applyJob = viewModelScope.launch(block = FrameApplier(this, frame, null, 13))
    }
}
