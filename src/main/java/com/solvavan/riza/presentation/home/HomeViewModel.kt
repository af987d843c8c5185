/*
 * Drives the home screen through one HomeUiState held in a MutableStateFlow and exposed as both
 * StateFlow and LiveData. On creation it starts three collectors. Pro status is copied into the
 * state, device categories load once and the first becomes current, and router events are wrapped
 * in Event and posted to events. loadItem and tab switches share hintJob, so a new prepare call or
 * certain tab changes cancel the one in flight.
 */
package com.solvavan.riza.presentation.home

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.solvavan.riza.domain.repositories.DeviceMediaManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.EditingPayload
import unnamed.HomeRouter
import unnamed.HomeSettings
import unnamed.HomeSettingsImpl
import unnamed.HomeUiState
import unnamed.ItemLimit
import unnamed.MediaManager
import unnamed.ProSettings

class HomeViewModel(
    val mediaManager: MediaManager,
    val application: Application,
    permissions: ProSettings,
    val router: HomeRouter,
    val settings: HomeSettings
) : ViewModel() {

    val uiState = MutableStateFlow(
        HomeUiState(
            null,
            null,
            null,
            null,
            false,
            null,
            null,
            ::onChangeCategory,
            -1,
            emptyList(),
            false,
            emptyList(),
            ::onImageClick,
            ::onClearSelection,
            emptyList(),
            ::onSubmit,
        )
    )
    val uiStateFlow: StateFlow<HomeUiState> = uiState.asStateFlow()
    val uiStateLiveData : LiveData<HomeUiState> = uiState.asLiveData()

    /**
     * This list stays empty until loadCategories returns, so selectNextCategory does nothing
     * before then.
     */
    var categories = emptyList<DeviceMediaManager.Category>()
    var categoryJob: Job? = null
    var hintJob: Job? = null
    var pendingTag: String? = null

    val events = MutableLiveData<Event<HomeEvent>>()
    val eventLiveData = events

    init {
        viewModelScope.launch {
            permissions.isPro.asFlow().collect { isPro ->
                uiState.update { it.copy(isPro = isPro) }
            }
        }
        viewModelScope.launch {
            categories = mediaManager.loadCategories()
            uiState.update { it.copy(categories = categories, category = categories.firstOrNull()) }
        }
        viewModelScope.launch {
            router.events.collect { events.value = Event(it) }
        }
    }

    /**
     * Cycles with wrap-around: with three categories and the current one at index 2, (2 + 1) % 3
     * gives 0. If the current category isn't in the list, indexOf returns -1 and the first
     * category is chosen.
     */
    fun selectNextCategory() {
        val category = uiState.value.category
        if (category != null && categories.isNotEmpty()) {
            val index = categories.indexOf(category)
            val nextIndex = (index + 1) % categories.size
            val nextCategory = categories[nextIndex]
            uiState.update { it.copy(category = nextCategory) }
        }
    }

    fun loadItem(item: EditingPayload) {
        // Cancelling the previous job means only the latest prepare call keeps running.
        hintJob?.cancel()
        hintJob = viewModelScope.launch {
            mediaManager.prepare(item)
        }
    }

    fun setMultiSelect(multi: Boolean) {
        uiState.update { it.copy(multiSelect = multi) }
    }

    fun setTabIndex(index: Int) {
        // Choosing the current tab again is ignored. Tabs 0 and 3 cancel any pending prepare. Tabs
        // 4 and 5 refresh settings, which must be a HomeSettingsImpl or the cast throws
        // ClassCastException, then prepare the current payload again if there is one.
        if (index != uiState.value.tab) {
            uiState.update { it.copy(tab = index) }
            when (index) {
                0, 3 -> hintJob?.cancel()
                4, 5 -> {
                    (settings as HomeSettingsImpl).refresh()
                    uiState.value.payload?.let {
                        loadItem(it)
                    }
                }
            }
        }
    }

    private fun onChangeCategory(category: DeviceMediaManager.Category) {}
    private fun onSubmit() {}
    private fun onImageClick(image: DeviceMediaManager.Item.Image) {}
    private fun onClearSelection() {}

    companion object {
        val ITEM_LIMIT = ItemLimit(10)
    }
}
