/*
 * Sends a batch of ids to the remote session service in one onMultiBundle call, together with the
 * manager's package name and default options. An ExtendedMapper wraps the manager and callback to
 * take the reply. A RemoteException is only logged with the ids, so in that case the callback is
 * never handed to the service.
 */
package unnamed;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class CancelDownloadsTask
extends BaseTask {
    public final List ids;
    public final ViewHolderFactory callback;
    public final ListAdapterHost downloadManager;

    public CancelDownloadsTask(final ListAdapterHost downloadManager, final ViewHolderFactory parentCallback, final List ids, final ViewHolderFactory callback) {
        super(parentCallback);
        this.ids = ids;
        this.callback = callback;
        this.downloadManager = downloadManager;
    }

    @Override
    public final void execute() {
        // Converts the id list into the bundle list that the service call expects.
        final ArrayList bundles = ListAdapterHost.toBundleList(this.ids);
        try {
            ((RemoteSessionService)ListAdapterHost.getConnection(this.downloadManager).getService()).onMultiBundle(ListAdapterHost.getPackageName(this.downloadManager), bundles, ListAdapterHost.createOptions(), new ExtendedMapper(this.downloadManager, this.callback));
        }
        catch (RemoteException e) {
            final Object[] array = new Object[] { this.ids };
            ListAdapterHost.getLogger().error(e, "cancelDownloads(%s)", array);
        }
    }
}
