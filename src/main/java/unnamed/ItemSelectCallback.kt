/*
 * Turns a clicked index into a filter selection. It looks up config.filterAt for that index and
 * passes the result to the filter state's onSelect.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

private class ItemSelectCallback(
    private val filterState: CameraViewModel.CameraFilterState,
    private val config: FaceFilterConfig,
) : (Int) -> Unit {
    fun selectIndex(index: Int) = filterState.onSelect(config.filterAt(index))

    override fun invoke(index: Int) {
        selectIndex(index)
    }
}
