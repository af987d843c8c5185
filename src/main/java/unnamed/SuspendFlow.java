package unnamed;

public interface SuspendFlow extends ValueStream {
    /**
     * Redeclares ValueStream.collect; implementers receive the caller's continuation.
     */
    @Override
    Object collect(ValueCollector collector, ContinuationHandle continuation);
}
