package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

/**
 * The fill light colors of the front camera (the screen lights the face): the colors, the chosen
 * one and the one to scroll to.
 */
data class ScreenFlashPanel(
    val onItemClick: (SliderOptionItem?) -> Unit,
    val onItemIdScrolled: () -> Unit,
    val items: List<SliderOptionItem> = emptyList(),
    val color: SliderOptionItem? = null,
    val scrollItemId: Long? = null
) {
    /** The colour picked and the id to scroll to, as ClearSelectionUpdater sets them. */
    fun copy(slider: SliderOptionItem?, sliderValue: CameraViewModel.State.SliderValue) =
        copy(color = slider, scrollItemId = sliderValue.selectedId)
}
