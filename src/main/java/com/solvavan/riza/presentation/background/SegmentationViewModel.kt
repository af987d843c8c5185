/*
 * Holds a segmentation screen's state in one MutableStateFlow and exposes it read-only as a
 * StateFlow and as LiveData. The initial state carries the options and an action handler that
 * points back at this model's onAction. It also keeps two job slots, the brush and eraser sizes,
 * and an ordered set of touched items. togglePreviewOriginal flips one flag on a copy of the
 * state.
 */
package com.solvavan.riza.presentation.background

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.SegmentationActionReference
import unnamed.SegmentationCallback
import unnamed.SegmentationOptions
import unnamed.SegmentationRepository
import unnamed.SegmentationSettings
import unnamed.SegmentationState

class SegmentationViewModel(
    val repository: SegmentationRepository,
    val settings: SegmentationSettings
) : ViewModel() {

    val mutableState = run {
        val onActionHandler = SegmentationActionReference(
            1, this, SegmentationViewModel::class.java,
            "onAction",
            "onAction(Lcom/solvavan/riza/presentation/background/SegmentationViewModel\$Action;)V", 0, 6
        )
        val callback = SegmentationCallback(22)
        val options = SegmentationOptions(0.3f, -1, false, 0, emptyList(), callback, 0L, null, null)
        MutableStateFlow(
            SegmentationState(
                0, false, false, false, 30f, false, false, true, true, false, false,
                options,
                onActionHandler
            )
        )
    }

    val state: StateFlow<SegmentationState> =
        mutableState.asStateFlow()

    val stateLiveData: LiveData<SegmentationState> = mutableState.asLiveData()

    var segmentationJob: Job? = null

    var maskJob: Job? = null

    /**
     * Starts at 30f, the same value the initial state carries.
     */
    var brushSize = 30f

    var eraserSize = 20f

    /**
     * Keeps items in insertion order and holds each item once.
     */
    val touchedItems = LinkedHashSet<Any>()

    fun togglePreviewOriginal() {
        val state = mutableState
        val value = checkNotNull(state.value)
        // Only showPreviewOriginal changes and every other field is copied as it is, so two calls
        // in a row restore the first value.
        state.value = value.copy(
            showPreviewOriginal = !value.showPreviewOriginal
        )
    }
}
