/*
 * Advances the item's timer from 3 to 5 to 10 seconds and then to 0, passing the copied item to
 * onChange.
 */
package unnamed

private class TimerCycleAction(
    private val item: GridsModel,
    private val onChange: (GridsModel) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // Any other value, including 0, goes to 3000.
        val newTimermillis = when (item.timerMillis) {
            3_000L -> 5_000L
            5_000L -> 10_000L
            10_000L -> 0L
            else -> 3_000L
        }
        onChange(
            item.copy(
                timerMillis = newTimermillis
            )
        )
    }
}
