/*
 * A cancellation with a fixed message whose fillInStackTrace stores an empty trace, so no stack
 * frames are captured.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ScopedFlowCancellationException extends CancellationException {

   public ScopedFlowCancellationException() {
      super("Child of the scoped flow was cancelled");
   }

   @Override
   public Throwable fillInStackTrace() {
      this.setStackTrace(new StackTraceElement[0]);
      return this;
   }
}
