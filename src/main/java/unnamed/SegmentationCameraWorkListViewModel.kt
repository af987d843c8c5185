/*
 * Holds the screen state for a list of stored segment images and turns user actions into storage
 * and sticker work. observeLocalStorageWarning starts a collection of the repository's segments.
 * That collection fills the item list and derives the warning flag from the list and a stored
 * preference. The state is exposed as a read-only flow. onAction hides the warning, copies items
 * into stickers or deletes them, and the last two run in viewModelScope.
 */
package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SegmentationCameraWorkListViewModel(
    private val preferences: SharedPreferences,
    private val localStorage: SegmentRepository,
    private val saveSink: dagger.Lazy<FrameProducer>,
    private val stickersRef: dagger.Lazy<TruncatedListFlow>,
) : ViewModel() {
    sealed interface Action {
        data object DismissLocalStorageWarning : Action
        data class AddItemsToStickers(
            val items: List<ImageItem>,
        ) : Action

        data class DeleteItems(
            val items: List<ImageItem>,
        ) : Action
    }

    data class Screen(
        val items: List<ImageItem>? = null,
        val showLocalStorageWarning: Boolean = false
    )

    private var loadJob: Job? = null
    private val _uiState = MutableStateFlow(Screen())
    val uiState = _uiState.asStateFlow()

    fun observeLocalStorageWarning() {
        // Only one collection is started per view model. Later calls return while loadJob is set,
        // so repeated calls do not stack collectors.
        if (loadJob != null) {
            return
        }

        loadJob = viewModelScope.launch {
            launch {
                // collectLatest drops work for an older list when a newer one arrives. The warning
                // shows only for a non-empty list while the preference is true or absent, since it
                // defaults to true, so an empty list always hides it.
                localStorage.observeSegments().collectLatest { list ->
                    _uiState.update { ex ->
                        ex.copy(
                            items = list,
                            showLocalStorageWarning = list.isNotEmpty() && preferences.getBoolean(
                                "show_segmentation_camera_work_list_local_storage_warning",
                                true,
                            )
                        )
                    }
                }
            }
        }
    }

    fun onAction(action: Action) {
        when (action) {
            Action.DismissLocalStorageWarning -> {
                // The preference is cleared only when the flag check is false. Otherwise the
                // dismissal lives only in the current state, and the next segment emission can
                // show the warning again.
                if (!PremiumStatus.FeatureFlags.isEnabled()) {
                    preferences.edit {
                        putBoolean(
                            "show_segmentation_camera_work_list_local_storage_warning",
                            false
                        )
                    }
                }

                _uiState.update { ex ->
                    ex.copy(
                        showLocalStorageWarning = false,
                    )
                }
            }

            is Action.AddItemsToStickers -> {
                viewModelScope.launch {
                    val sticker = stickersRef.get()
                    // The copied items come first, followed by the history stickers from saveSink,
                    // and the combined list goes to processAsync. Both lazy dependencies are
                    // resolved only when this action runs.
                    val listSink = localStorage.copyStickers(action.items)
                    val outputList = listSink + saveSink.get()
                        .loadHistoryStickers()
                    sticker.processAsync(outputList)
                }
            }
            is Action.DeleteItems -> {
                viewModelScope.launch {
                    // Deletes run one at a time in the given order. An empty list does nothing,
                    // and a delete that throws ends the remaining deletes in this coroutine.
                    for (item in action.items) {
                        localStorage.deleteSegment(item.id)
                    }
                }
            }
        }
    }
}
