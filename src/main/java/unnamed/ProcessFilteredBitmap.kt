/*
 * Renders a bitmap from a RenderSource at one index and then persists it against a preset, through
 * CameraViewModel helpers.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

import com.solvavan.riza.presentation.camera.CameraViewModel.FilterPipeline.CameraGridsState.FilterPreset

class ProcessFilteredBitmap(
    private val viewModel: CameraViewModel,
    private val pair: RenderSource,
    private val index: Int,
    private val preset: FilterPreset
) {
    suspend fun process(): Any? {
        // index is passed through unchecked.
        val filtered = CameraViewModel.renderFromPair(viewModel, pair, index)
        return CameraViewModel.persistPreset(viewModel, filtered, preset)
    }
}
