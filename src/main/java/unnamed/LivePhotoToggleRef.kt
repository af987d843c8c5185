package unnamed

/**
 * Callable as a function; forwards the live photo flag unchanged.
 */
class LivePhotoToggleRef(
    private val viewModel: CameraViewModel,
) {
    operator fun invoke(enabled: Boolean) {
        viewModel.onLivePhotoToggle(enabled)
    }
}
