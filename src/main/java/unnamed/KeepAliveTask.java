/*
 * Runs a keep-alive request as a ServiceTask. execute gets the owner's remote service and calls
 * keepAlive with the owner's caller name, the shared options and a KeepAliveCallback wrapping the
 * supplied callback. A RemoteException is logged under the tag keepAlive and is not rethrown.
 */
package unnamed;

import android.os.RemoteException;

public final class KeepAliveTask extends ServiceTask {
    public final ViewHolderFactory callback;

    public final ListAdapterHost owner;

    public KeepAliveTask(ListAdapterHost owner, ViewHolderFactory taskSource,
                         ViewHolderFactory callback) {
        // taskSource goes only to the superclass. callback is kept for the KeepAliveCallback built
        // in execute.
        super(taskSource);
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        try {
            ((RemoteSessionService) ListAdapterHost.getConnection(this.owner).getService()).keepAlive(ListAdapterHost.getCallerName(this.owner), ListAdapterHost.getOptions(), new KeepAliveCallback(this.owner, this.callback));
        } catch (RemoteException e) {
            ListAdapterHost.getLogger().error(e, "keepAlive");
        }

    }
}
