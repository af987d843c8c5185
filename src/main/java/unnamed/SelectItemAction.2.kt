package unnamed

import androidx.compose.runtime.MutableState

class SelectItemAction(private val option: CollageData.CollageMenu.RatioOptionState, private val index: Int, private val selected: MutableState<Int>) : Function0<Unit> {
    /**
     * Notifies option before writing selected, so the callback still sees the previous value.
     */
    override fun invoke() {
        option.onSelected(index)
        selected.value = index
    }
}
