/*
 * Holds one live photo detail screen state in a MutableStateFlow. It exposes that state read-only
 * as a StateFlow and as LiveData, so both kinds of observer see the same value. The state object
 * carries callbacks bound to this view model's private handlers. Through them the UI reports index
 * changes, the long-press hint, frame toggling, cover time edits and deletion without holding the
 * view model itself.
 */
package com.solvavan.riza.presentation.camera

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.LivePhotoSource as LivePhotoStateHandle
import unnamed.CoverPickerViewModel.Screen as LivePhotoUiState
import unnamed.LiveDataSource as ProSettings

class LivePhotoDetailViewModel(
    val repository: ProSettings,
    val preferences: SharedPreferences,
    val stateHandle: LivePhotoStateHandle,
) : ViewModel() {

    val uiState = MutableStateFlow(
        LivePhotoUiState(
            null,
            emptyList(),
            -1,
            ::onCurrentIndexChanged,
            false,
            ::onLongPressHintShown,
            false,
            ::onShowFramesChanged,
            null,
            ::onCoverAtMilliChanged,
            ::onCoverAtMilliCommitted,
            ::onDelete
        )
    )
    val uiStateFlow: StateFlow<LivePhotoUiState> = uiState.asStateFlow()
    var pendingJob: Job? = null
    /**
     * Built from the read-only view, so it emits exactly what uiState holds.
     */
    val uiStateLiveData = uiStateFlow.asLiveData()

    private fun onCurrentIndexChanged(index: Int) {
    }

    private fun onLongPressHintShown() {
    }

    private fun onShowFramesChanged(show: Boolean) {
    }

    private fun onCoverAtMilliChanged(milli: Long) {
    }

    private fun onCoverAtMilliCommitted(milli: Long) {
    }

    private fun onDelete() {
    }
}
