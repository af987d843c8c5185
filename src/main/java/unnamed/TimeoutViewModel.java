/*
 * ViewModel that keeps a timeout in milliseconds in Compose snapshot state, so composables reading
 * it see updates. It starts at 10,000 ms, which is ten seconds.
 */
package unnamed;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.SnapshotLongStateKt;
import androidx.lifecycle.ViewModel;

// Compose state holder for a timeout value in milliseconds
public final class TimeoutViewModel extends ViewModel {
  public final MutableLongState timeoutMs = SnapshotLongStateKt.mutableLongStateOf(10_000L);

  public final long getTimeoutMs() {
    return timeoutMs.getLongValue();
  }

  /**
   * The value has no bounds check, so zero or negative values are stored as given.
   */
  public final void setTimeoutMs(long value) {
    timeoutMs.setLongValue(value);
  }
}
