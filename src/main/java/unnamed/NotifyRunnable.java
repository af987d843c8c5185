/*
 * When run, sends a ListenerEvent built with 4 to the listeners of its owning TaskRunner2.
 */
package unnamed;

public final class NotifyRunnable implements Runnable {
   public NotifyRunnable(TaskRunner2 owner) {
      this.owner = owner;
   }

   public final TaskRunner2 owner;

   @Override
   public final void run() {
      TaskRunner2.getListeners(owner).notifyListeners(new ListenerEvent(4));
   }
}
