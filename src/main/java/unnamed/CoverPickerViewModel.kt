/*
 * Holds the state of a screen for picking a cover time for live-photo frames in one
 * MutableStateFlow, exposed as both a StateFlow and a LiveData. Screen carries the data together
 * with callbacks bound to this view model's private handlers, so the UI reports events back
 * through the state it renders. selectFrame must be called before anything is loaded: it starts
 * collecting frames and entitlement, and until then items stay empty and currentIndex stays -1.
 * Updates go through compareAndSet retry loops, so a write from one coroutine does not silently
 * drop a field changed by another.
 */
package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CoverPickerViewModel(
    private val repository: LiveDataSource,
    private val prefs: SharedPreferences,
    private val frameRepository: LivePhotoSource
) : ViewModel() {
    /**
     * Callbacks are bound as function references, so every copy of Screen keeps pointing at the
     * same handlers.
     */
    private val state = MutableStateFlow(
        Screen(
            onCurrentIndexChanged = ::onCurrentIndexChanged,
            onLongPressHintShown = ::onLongPressHintShown,
            onShowFramesChanged = ::onShowFramesChanged,
            onCoverAtMilliChanged = ::onCoverAtMilliChanged,
            onCoverAtMilliCommitted = ::onCoverAtMilliCommitted,
            onDelete = ::onDelete
        )
    )

    val stateFlow: StateFlow<Screen> = state.asStateFlow()
    /**
     * The LiveData collects the flow only while it has active observers.
     */
    val liveState: LiveData<Screen> = stateFlow.asLiveData()

    /**
     * Each selectFrame call cancels and replaces both jobs, so only the latest selection's
     * collectors run.
     */
    private var loadJob: Job? = null
    private var entitlementJob: Job? = null

    /**
     * Clamps the dragged position to the current frame's duration, e.g. 3500 with a 3000 ms frame
     * stores 3000. With no current frame, the upper bound is the value itself. The update is
     * launched, so it lands after this call returns.
     */
    private fun onCoverAtMilliChanged(coverAtMilli: Long) {
        viewModelScope.launch {
            while (true) {
                val currentState = state.value
                val frame = currentState.currentFrame
                if (state.compareAndSet(
                        currentState, currentState.copy(
                            currentCoverAtInMilli = coverAtMilli
                                .coerceIn(0, frame?.duration ?: coverAtMilli)
                        )
                    )
                )
                    break
            }
        }
    }

    /**
     * Persists the clamped cover time through frameRepository, then hides the frames. It does
     * nothing when there is no current frame, and it leaves currentCoverAtInMilli as it was.
     */
    private fun onCoverAtMilliCommitted(coverAtMilli: Long) {
        viewModelScope.launch {
            val currentState = state.value
            val frame = currentState.currentFrame ?: return@launch
            val newCoverAt = coverAtMilli.coerceIn(0, frame.duration)
            frameRepository.setCoverAt(frame.id, newCoverAt)

            // Hide the frames again
            while (true) {
                val state1 = state.value
                if (state.compareAndSet(state1, state1.copy(showFrames = false)))
                    break
            }
        }
    }

    /**
     * Moving to another page drops any in-progress cover position. The same index is ignored
     * before the loop starts.
     */
    private fun onCurrentIndexChanged(index: Int) {
        if (state.value.currentIndex != index) while (true) {
            val state1 = state.value
            if (state.compareAndSet(
                    state1, state1.copy(
                        currentIndex = index,
                        currentCoverAtInMilli = null
                    )
                )
            )
                break
        }
    }

    private fun onDelete() {
        viewModelScope.launch {
            // The frame's id is what deleteFrame takes. An id of -1 is ignored.
            val time = (state.value.currentFrame ?: return@launch).id
            if (time == -1L) return@launch
            frameRepository.deleteFrame(time)
        }
    }

    private fun onLongPressHintShown() {
        // Returning early avoids rewriting the preference each time the hint is reported. The same
        // key is read in selectFrame.
        if (!state.value.showLongPressHint) return
        while (true) {
            val state1 = state.value
            if (state.compareAndSet(state1, state1.copy(showLongPressHint = false)))
                break
        }

        prefs.edit { putBoolean("show_live_photo_long_press_hint", false) }
    }

    /**
     * Showing frames seeds the position from the frame's stored coverTimeMs, or 0 with no frame.
     * Hiding them clears the position to null.
     */
    private fun onShowFramesChanged(showFrames: Boolean) {
        while (true) {
            val state1 = state.value
            val frame = state1.currentFrame
            if (state.compareAndSet(
                    state1, state1.copy(
                        showFrames = showFrames,
                        currentCoverAtInMilli = (frame?.coverTimeMs ?: 0L).takeIf { showFrames },
                    )
                )
            )
                break
        }
    }

    /**
     * A request for the frame already shown returns at once. Otherwise frameAtMilli is looked up
     * only while currentIndex is -1. If it is not found, indexOfFirst gives -1, and the next
     * emission searches again.
     */
    fun selectFrame(frameAtMilli: Long, allowHint: Boolean) {
        // No need to reload if nothing has changed
        val currentFrame = state.value.currentFrame
        if (currentFrame != null && currentFrame.id == frameAtMilli) return
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            frameRepository.observeFrames().collectLatest { items ->
                val state1 = state.value
                val newState = if (state1.currentIndex == -1) {
                    val index =
                        items.indexOfFirst { it.id == frameAtMilli }
                    state1.copy(
                        items = items,
                        currentIndex = index,
                        showLongPressHint = allowHint &&
                                prefs.getBoolean("show_live_photo_long_press_hint", true),
                        showFrames = false,
                    )
                } else {
                    // Later emissions keep the page but clamp it, e.g. index 4 with five items
                    // becomes 3 after one is deleted. An empty list gives -1, which re-enables the
                    // lookup.
                    state1.copy(
                        items = items,
                        currentIndex = state1.currentIndex.coerceAtMost(items.lastIndex),
                        currentCoverAtInMilli = null,
                    )
                }
                while (true) {
                    val current = state.value
                    if (state.compareAndSet(current, newState)) {
                        break
                    }
                }
            }
        }
        entitlementJob?.cancel()
        // isPro stays null until the first entitlement arrives, and after that it follows each
        // emission.
        entitlementJob = viewModelScope.launch {
            repository.observe(Unit).asFlow().collectLatest { entitlement ->
                while (true) {
                    val state1 = state.value
                    if (state.compareAndSet(
                            state1,
                            state1.copy(isPro = entitlement.isPro)
                        )
                    )
                        break
                }
            }
        }
    }

    /**
     * A null isPro means the entitlement is not known yet.
     */
    data class Screen(
        val isPro: Boolean? = null,
        val items: List<LivePhotoFrame> = emptyList(),
        val currentIndex: Int = -1,
        val onCurrentIndexChanged: (Int) -> Unit,
        val showLongPressHint: Boolean = false,
        val onLongPressHintShown: () -> Unit,
        val showFrames: Boolean = false,
        val onShowFramesChanged: (Boolean) -> Unit,
        val currentCoverAtInMilli: Long? = null,
        val onCoverAtMilliChanged: (Long) -> Unit,
        val onCoverAtMilliCommitted: (Long) -> Unit,
        val onDelete: () -> Unit,
    ) {
        /**
         * This is null while currentIndex is -1 or past the end of items.
         */
        val currentFrame: LivePhotoFrame? get() = items.getOrNull(currentIndex)
    }
}
