/*
 * Builds a FlowBase whose per-index function calls producer.produce(index).
 */
package unnamed

class FrameFlow(
    scope: CoroutineScope2,
    producer: FrameProducer
) : FlowBase<GlFrame?>(scope, { index: Int -> producer.produce(index) })
