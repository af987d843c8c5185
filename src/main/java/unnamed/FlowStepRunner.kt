/*
 * process runs a fixed sequence: start the flow, notify state, execute the inner source, then
 * finish the flow.
 */
package unnamed

class FlowStepRunner(
    scope: CoroutineScope2,
    val flow: UriProcessor,
    val notifier: StateNotifier,
    val innerFlow: Source2
) : SuspendableAction<Unit, Unit>(scope) {
    override suspend fun process(input: Unit): Unit {
        flow.start()
        notifier.notifyState()
        innerFlow.execute()
        flow.finish()
    }
}
