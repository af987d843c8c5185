/*
 * Binder interface whose eight calls each take a leading string and bundle arguments, return
 * nothing, and report results through a ResultReceiverCallback. requestForList and cancelForList
 * also take a list. Every call may throw RemoteException when the binder transaction fails, so
 * callers must handle it.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface RemoteSessionService extends IInterface {
    void submitRequest(String str, Bundle bundle, Bundle bundle2, ResultReceiverCallback callback) throws RemoteException;

    void submitUpdate(String str, Bundle bundle, Bundle bundle2, ResultReceiverCallback callback) throws RemoteException;

    void fetchState(String str, Bundle bundle, ResultReceiverCallback callback) throws RemoteException;

    void refreshState(String str, Bundle bundle, ResultReceiverCallback callback) throws RemoteException;

    void requestForList(String str, List list, Bundle bundle, ResultReceiverCallback callback) throws RemoteException;

    void submitCompletion(String str, Bundle bundle, Bundle bundle2, ResultReceiverCallback callback) throws RemoteException;

    void submitNotice(String str, Bundle bundle, Bundle bundle2, ResultReceiverCallback callback) throws RemoteException;

    void cancelForList(String str, List list, Bundle bundle, ResultReceiverCallback callback) throws RemoteException;
}
