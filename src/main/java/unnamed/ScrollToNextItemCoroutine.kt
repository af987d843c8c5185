package unnamed

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scroll to the next item.
 */
internal suspend fun scrollToNextItem(state: LazyListState, index: Int) {
    // index + 1 is passed unchecked, so the last index points past the list.
    state.scrollItemIntoCenter(index + 1)
}
