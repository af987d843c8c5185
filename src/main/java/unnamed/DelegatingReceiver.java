/*
 * Adapts an EventReceiver to Android's BroadcastReceiver by passing each broadcast's context and
 * intent unchanged to the delegate fixed at construction; the ConstructorMarker argument is not
 * stored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class DelegatingReceiver extends BroadcastReceiver {
    public final EventReceiver delegate;

    public DelegatingReceiver(EventReceiver delegate, ConstructorMarker $constructor_marker) {
        this.delegate = delegate;
    }

    @Override
    public final void onReceive(Context p0, Intent p1) {
        delegate.onReceive(p0, p1);
    }
}
