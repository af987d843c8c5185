package unnamed

/**
 * Run an action with an overlay value.
 */
class RunActionWithValue(
    private val onRun: (CameraOverlayHost) -> Unit,
    private val host: CameraOverlayHost
) : () -> Unit {

    override fun invoke() {
        runAction()
    }

    /**
     * Run the action with the host value.
     */
    private fun runAction() {
        // Passes the host captured at construction rather than a read of its value.
        onRun(host)
    }

}
