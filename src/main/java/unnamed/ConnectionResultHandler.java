/*
 * Reacts to a failed connection once its helper has started, choosing one recovery path from the
 * connection status. A status with a resolution launches GoogleApiActivity for a result. Otherwise
 * an available error-resolution intent leads to an error dialog. Any other error code except 18
 * goes to the helper's failure handling, and code 18 shows an updating dialog and registers a
 * receiver that can dismiss it.
 */
package unnamed;

import java.util.Objects;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApiActivity;

public final class ConnectionResultHandler implements Runnable {
    public final ConnectionFailureHelper lifecycle;
    public final FailedConnection apiClient;

    public ConnectionResultHandler(ConnectionFailureHelper helper, FailedConnection failedConnection) {
        this.lifecycle = helper;
        this.apiClient = failedConnection;
    }

    @Override
    public final void run() {
        // Does nothing while the helper is not started, so no activity or dialog is touched.
        if (!this.lifecycle.started) {
            return;
        }
        ConnectionStatus result = this.apiClient.getResult();
        if (result.hasResolution()) {
            ConnectionFailureHelper helper = this.lifecycle;
            Activity activity = helper.getActivity();
            // requireNonNull turns a missing resolution into a NullPointerException instead of a
            // launch; this path uses request code 1, while the error dialog below uses 2.
            helper.host.startActivityForResult(GoogleApiActivity.createIntent(activity, (PendingIntent) Objects.requireNonNull(result.getResolution()), this.apiClient.getClientId(), false), 1);
            return;
        }
        ConnectionFailureHelper current = this.lifecycle;
        // The intent is only tested for null here, and the helper itself is passed as the dialog's
        // listener.
        if (current.availability.getErrorResolutionIntent(current.getActivity(), result.getErrorCode(), null) != null) {
            ConnectionFailureHelper helper = this.lifecycle;
            Activity activity = helper.getActivity();
            ActivityHost host = helper.host;
            int errorCode = result.getErrorCode();
            ConnectionFailureHelper listener = this.lifecycle;
            helper.availability.showErrorDialog(activity, host, errorCode, 2, listener);
            return;
        }
        if (result.getErrorCode() != 18) {
            ConnectionFailureHelper.handleFailure(this.lifecycle, result, this.apiClient.getClientId());
            return;
        }
        ConnectionFailureHelper updating = this.lifecycle;
        Dialog updatingDialog = updating.availability.showUpdatingDialog(updating.getActivity(), this.lifecycle);
        ConnectionFailureHelper receiverOwner = this.lifecycle;
        final Dialog dialog = updatingDialog;
        // The receiver is registered on the application context rather than the activity, and it
        // gets the dialog through UpdateDialogDismisser.
        Context applicationContext = receiverOwner.getActivity().getApplicationContext();
        UpdateDialogDismisser dismisser = new UpdateDialogDismisser(this, dialog);
        receiverOwner.availability.registerUpdateReceiver(applicationContext, dismisser);
    }
}
