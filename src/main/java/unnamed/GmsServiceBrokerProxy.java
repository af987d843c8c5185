/*
 * Client-side Binder proxy that packs a callbacks binder and an optional request into a Parcel and
 * sends one synchronous transaction to the remote broker.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class GmsServiceBrokerProxy implements GmsServiceBroker {
    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void getService(GmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The remote side checks this interface token before reading the rest of the parcel.
            data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
            data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
            // A leading 1 marks a present request, 0 a null one.
            if (request != null) {
                data.writeInt(1);
                SafeParcelWriter.writeToParcel(request, data, 0);
            } else {
                data.writeInt(0);
            }
            // Flags 0 make the call wait for the reply, and readException rethrows any exception
            // the remote side wrote into it; finally recycles both parcels even when transact
            // throws.
            this.remote.transact(46, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
