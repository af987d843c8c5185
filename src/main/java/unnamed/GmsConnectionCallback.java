/*
 * Handles messages that a Handler posts about a supervisor's connection map, using the
 * AppComponentKey in msg.obj to find the connection. Message 0 removes a connection for which
 * isIdle() is true, unbinding it first if it is bound. Message 1 treats a connection still in
 * state 3 as timed out: it logs the timeout and reports a disconnect to that connection. Both
 * cases lock the supervisor's connection map for the whole lookup and change.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Objects;

public final class GmsConnectionCallback implements Handler.Callback {
  public final ConnectionManager supervisor;

  public GmsConnectionCallback(ConnectionManager supervisor, byte[] unused) {
    this.supervisor = Objects.requireNonNull(supervisor);
  }

  @Override
  public final boolean handleMessage(Message msg) {
    switch (msg.what) {
      default:
        // Returning false for any other code lets the Handler fall back to its own handleMessage.
        return false;
      case 0:
        synchronized (supervisor.getConnectionMap()) {
          final AppComponentKey connKey = ((AppComponentKey) msg.obj);
          final ConnectionState connection = (ConnectionState) supervisor.getConnectionMap().get(connKey);
          if (connection != null && connection.isIdle()) {
            if (connection.isBound()) {
              connection.unbind("GmsClientSupervisor");
            }
            // The entry is removed only after unbinding, so a later lookup under this key finds
            // nothing.
            supervisor.getConnectionMap().remove(connKey);
          }
        }
        return true;
      case 1:
        synchronized (supervisor.getConnectionMap()) {
          final AppComponentKey connKey = ((AppComponentKey) msg.obj);
          final ConnectionState connection = (ConnectionState) supervisor.getConnectionMap().get(connKey);
          if (connection != null && connection.getState() == 3) {
            String valueOf = String.valueOf(connKey);
            // A new Exception is passed so the log records the stack trace at the moment of the
            // timeout.
            Log.e("GmsClientSupervisor", new StringBuilder(valueOf.length() + 47).append("Timeout waiting for ServiceConnection callback ").append(valueOf).toString(), new Exception());

            // The component name comes from the connection first, then from the key, and last from
            // the key's getClassName() value paired with "unknown".
            ComponentName ch = connection.getComponentName();
            if (ch == null) {
              ch = connKey.getComponentName();
            }
            if (ch == null) {
              String str = connKey.getClassName();
              Checks.checkNotNull(str);
              ch = new ComponentName(str, "unknown");
            }

            // The stalled connection is told it was disconnected from whichever component name was
            // chosen.
            connection.onServiceDisconnected(ch);
          }
        }
        return true;
    }
  }
}
