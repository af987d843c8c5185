package unnamed

/**
 * Delegates error consumption to the view model; holds no state itself.
 */
class ConsumeErrorRef(
    private val viewModel: CameraViewModel,
) {
    fun invoke() {
        viewModel.consumeError()
    }
}
