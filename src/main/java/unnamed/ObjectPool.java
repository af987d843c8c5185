/*
 * Holds one static, unbounded, thread-safe queue used as a shared pool.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class ObjectPool {
  public static final ConcurrentLinkedQueue pool = new ConcurrentLinkedQueue<>();
}
