/*
 * Binder interface with one call, deliver, that sends a Bundle and returns an int. asInterface
 * returns the local implementation when the binder offers one and otherwise wraps the binder in a
 * Proxy, whose deliver marshals the Bundle, transacts, and reads back an exception or the int
 * result.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {

  int deliver(Bundle bundle) throws RemoteException;

  abstract class Stub extends Binder implements ReceiverService {

    public static ReceiverService getDefaultImpl() {
      return Proxy.defaultImpl;
    }

    public static ReceiverService asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }

      // The same descriptor string is written as the interface token in Proxy.deliver.
      IInterface localInterface =
          binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
      if ((localInterface != null) && (localInterface instanceof ReceiverService)) {
        return (ReceiverService) localInterface;
      }

      return new Proxy(binder);
    }

    public static class Proxy implements ReceiverService {

      public static ReceiverService defaultImpl;

      public IBinder remote;

      public Proxy(IBinder paramIBinder) {
        this.remote = paramIBinder;
      }

      public IBinder asBinder() {
        return this.remote;
      }

      public int deliver(Bundle paramBundle) throws RemoteException {
        Parcel Data = Parcel.obtain();
        Parcel Reply = Parcel.obtain();
        try {
          Data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
          // A leading 1 or 0 tells the reader whether a Bundle follows, so a null bundle travels
          // as a single 0.
          if (paramBundle != null) {
            Data.writeInt(1);
            paramBundle.writeToParcel(Data, 0);
          } else {
            Data.writeInt(0);
          }
          boolean bool = this.remote.transact(1, Data, Reply, 0);
          // If the remote side did not handle transaction 1 and a default implementation is set,
          // the call goes there instead; otherwise the reply is read.
          if ((bool) || (Stub.getDefaultImpl() == null)) {
            Reply.readException();
            return Reply.readInt();
          }
          return Stub.getDefaultImpl().deliver(paramBundle);
        } finally {
          // Both parcels are recycled on every path, including when transact or readException
          // throws.
          Reply.recycle();
          Data.recycle();
        }
      }
    }
  }
}
