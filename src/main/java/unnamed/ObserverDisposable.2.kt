package unnamed

/**
 * Disposable handle that removes the lifecycle observer.
 */
class ObserverDisposable(
    private val owner: androidx.lifecycle.LifecycleOwner,
    private val observer: StartRefreshObserver
) : androidx.compose.runtime.DisposableEffectResult {

    /**
     * Remove the lifecycle observer.
     */
    override fun dispose() {
        // Must be the instance registered on this owner; removing any other observer does nothing.
        owner.lifecycle.removeObserver(observer)
    }

}
