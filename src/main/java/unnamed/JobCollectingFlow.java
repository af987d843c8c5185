/*
 * Wraps a SuspendFlow together with a Job. collect forwards the collector and continuation
 * straight to the delegate and returns its result, while fuse hands this wrapper, with the
 * requested context, capacity and overflow policy, to FlowFusion.fuse.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class JobCollectingFlow implements SuspendFlow, Flow, FusibleFlow {
    public final SuspendFlow delegate;
    private final Job job;

    public JobCollectingFlow(SuspendFlow delegate, Job job) {
        this.delegate = delegate;
        this.job = job;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return this.delegate.collect(collector, continuation);
    }

    @Override
    public Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        return FlowFusion.fuse(this, context, capacity, onBufferOverflow);
    }
}
