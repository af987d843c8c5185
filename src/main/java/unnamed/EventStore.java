/*
 * Closeable store contract keyed by EventContext: it persists events, loads batches and active
 * contexts, keeps a next call time per context, records success or failure for batches, and cleans
 * up, returning an int.
 */
package unnamed;

import java.io.Closeable;

public interface EventStore extends Closeable
{
  public abstract StoredEvent persist(EventContext context, InternalEvent event);

  public abstract void recordFailure(Iterable iterable);

  public abstract boolean hasPendingEventsFor(EventContext context);

  public abstract int cleanUp();

  public abstract void recordNextCallTime(EventContext context, long l);

  public abstract Iterable loadBatch(EventContext context);

  public abstract long getNextCallTime(EventContext context);

  public abstract void recordSuccess(Iterable iterable);

  public abstract Iterable loadActiveContexts();
}
