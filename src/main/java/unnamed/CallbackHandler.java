/*
 * Handler that calls CallbackOwner.dispatchCallback with the owner given at construction when a
 * message has what equal to 1; other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class CallbackHandler extends Handler {
  public final CallbackOwner owner;

  public CallbackHandler(CallbackOwner outerInstance) {
    this.owner = outerInstance;
  }

  public void handleMessage(Message msg) {
    if (msg.what == 1) {
      CallbackOwner.dispatchCallback(owner);
    }
  }
}
