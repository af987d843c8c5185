package unnamed

class FilterItemClickAction(
    private val viewModel: CameraViewModel,
) {
    /**
     * Forwards the tapped filter item to the view model handler.
     */
    operator fun invoke(filter: CameraFilterEntity) = viewModel.onFilterItemClick(filter)
}
