/*
 * Binds an owner and an event into a Runnable whose run passes that pair to
 * DispatchHandler.dispatch, deferring the dispatch to whoever runs it; create returns one typed as
 * a plain Runnable.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
  public final DispatchOwner owner;
  public final DispatchEvent event;

  public DispatchRunnable(DispatchOwner owner, DispatchEvent event) {
    this.owner = owner;
    this.event = event;
  }

  @Override
  public final void run() {
    DispatchHandler.dispatch(this.owner, this.event);
  }

  public static Runnable create(DispatchOwner owner, DispatchEvent event) {
    return new DispatchRunnable(owner, event);
  }
}
