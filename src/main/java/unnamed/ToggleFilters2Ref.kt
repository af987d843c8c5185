package unnamed

/**
 * Callable as a function; forwards the flag to toggleFilters2 unchanged.
 */
class ToggleFilters2Ref(
    private val viewModel: CameraViewModel,
) {
    operator fun invoke(enabled: Boolean) {
        viewModel.toggleFilters2(enabled)
    }
}
