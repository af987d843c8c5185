/*
 * Keeps the work-list screen state in one StateFlow, fed by loadScreen and onAction. loadScreen
 * starts two concurrent jobs: one fetches home data once, the other keeps collecting stored work
 * items and turns each emitted list into day headers, each followed by that day's items. onAction
 * starts a sync, deletes a work item, or hides the local storage warning. Whether the warning is
 * shown comes from a preference that is read again on every list emission.
 */
package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WorkListViewModel(
    private val preferences: SharedPreferences,
    private val homeRepository: EnhancementRepository,
    private val workRepository : EnhancementRepo,
    private val syncManager : SyncManager,
) : ViewModel() {
    private val state = MutableStateFlow(Screen())
    val uiState = state.asStateFlow()

    private var loadJob : Job? = null

    fun loadScreen() {
        // Repeated calls do nothing, because loadJob is never reset; the screen loads once per
        // ViewModel.
        if (loadJob != null) return

        loadJob = viewModelScope.launch {
            // Running this as a separate child means a slow home fetch does not hold back the work
            // list.
            launch {
                val home = homeRepository.getHomeData()
                    .getOrNull()
                state.update {
                    it.copy(
                        home = home,
                    )
                }
            }
            launch {
                // collectLatest drops unfinished grouping work for an older list when a newer one
                // arrives.
                workRepository.observeAll().collectLatest { workList ->
                    val items = mutableListOf<Screen.ScreenItem>()

                    // Group work items by local calendar day, newest day first
                    val zone = ZoneId.systemDefault()
                    // Example: items at 23:00 and at 01:00 the next local day form two groups.
                    // Each key becomes that day's local midnight in epoch millis, so sorting in
                    // descending order puts the later day first. Within a day, items keep the
                    // order the flow gave them.
                    val groups = workList
                        .groupBy {
                            LocalDate
                                .ofInstant(
                                    Instant.ofEpochMilli(it.timestamp),
                                    zone,
                                )
                        }
                        .map { (day, items) ->
                            day
                                .atStartOfDay()
                                .atZone(zone)
                                .toInstant()
                                .toEpochMilli() to items
                        }
                        .sortedByDescending {
                            it.first
                        }

                    // The result is a flat list: one Date header, then that day's Work rows.
                    groups.forEach { (time, list) ->
                        items.add(Screen.ScreenItem.Date(time))
                        items.addAll(list.map { Screen.ScreenItem.Work(it) })
                    }

                    state.update {
                        it.copy(
                            items = items,
                            showLocalStorageWarning = items.isNotEmpty() && preferences.getBoolean(
                                "show_enhancement_work_list_local_storage_warning",
                                true
                            )
                        )
                    }
                }
            }
        }
    }

    fun onAction(action: Action) {
        when (action) {
            Action.RefreshWork -> {
                viewModelScope.launch {
                    syncManager.sync()
                }
            }
            is Action.Delete -> {
                viewModelScope.launch {
                    workRepository.deleteWork(action.id)
                }
            }
            Action.DismissLocalStorageWarning -> {
                // When the feature flag is enabled, nothing is saved. The warning is hidden only
                // in state, and the next list emission can bring it back.
                if (!PremiumStatus.FeatureFlags.isEnabled()) {
                    preferences.edit {
                        putBoolean("show_enhancement_work_list_local_storage_warning", false)
                    }
                }
                state.update {
                    it.copy(
                        showLocalStorageWarning = false,
                    )
                }
            }
        }
    }

    data class Screen(
        val home : EnhancementHomeState? = null,
        val items: List<ScreenItem>? = null,
        val showLocalStorageWarning: Boolean = false,
    ) {
        sealed interface ScreenItem {
            data class Work(
                val item: unnamed.WorkItem
            ) : ScreenItem

            /**
             * time holds the epoch millis of the day's local midnight, as computed in loadScreen.
             */
            data class Date(
                val time: Long
            ) : ScreenItem
        }
    }

    sealed interface Action {
        data object RefreshWork : Action

        data class Delete(val id: String) : Action

        data object DismissLocalStorageWarning : Action
    }
}
