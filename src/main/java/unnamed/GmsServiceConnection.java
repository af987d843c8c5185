/*
 * ServiceConnection that passes bind results to a RemoteServiceClient. On connect it installs a
 * service broker under the client's lock and reports success with its connectionId. On disconnect
 * it clears the broker under the same lock and sends message 6 with that id to the client's
 * handler.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import java.util.Objects;

public final class GmsServiceConnection implements ServiceConnection {
    public final int connectionId;
    public final RemoteServiceClient gmsClient;

    public GmsServiceConnection(RemoteServiceClient gmsClient, int connectionId) {
        Objects.requireNonNull(gmsClient);
        this.gmsClient = gmsClient;
        this.connectionId = connectionId;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        IInterface iInterface;
        RemoteServiceClient client = gmsClient;
        // A null binder is reported as a bind failure with code 16, and no broker is set.
        if (service == null) {
            client.onBindFailure(16);
            return;
        }
        synchronized (client.getServiceBrokerLock()) {
            iInterface = service.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            // queryLocalInterface returns the broker object itself for an in-process binder; any
            // other binder is wrapped in a proxy.
            client.setServiceBroker(iInterface == null || !(iInterface instanceof GmsServiceBroker) ? new GmsServiceBrokerProxy(service) : (GmsServiceBroker) iInterface);
        }
        gmsClient.handleConnectionResult(0, null, connectionId);
    }

    public final void onServiceDisconnected(ComponentName name) {
        RemoteServiceClient client = gmsClient;
        synchronized (client.getServiceBrokerLock()) {
            client.setServiceBroker(null);
        }
        RemoteServiceClient currentClient = gmsClient;
        int id = connectionId;
        Handler handler = currentClient.handler;
        handler.sendMessage(handler.obtainMessage(6, id, 1));
    }
}
