/*
 * Stores the inverse of each collected boolean, so true sets false.
 */
package unnamed

import androidx.compose.runtime.MutableState

class ToggleFlagCollector(private val state: MutableState<Boolean>) {
    suspend operator fun invoke(value: Boolean) { state.value = !value }
}
