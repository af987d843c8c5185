/*
 * Wraps an already built Dialog in a DialogFragment so the fragment manager shows it and keeps it
 * across its lifecycle. newInstance stores the dialog and an optional cancel listener, and
 * onCreateDialog hands that stored dialog back.
 */
package unnamed;

import java.util.Objects;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class ConfigurableDialogFragment extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public Dialog fallbackDialog;

    public static ConfigurableDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        ConfigurableDialogFragment fragment = new ConfigurableDialogFragment();
        Dialog dialogToSet = (Dialog) Objects.requireNonNull(dialog, "Cannot display null dialog");
        // The dialog's own listeners are cleared because DialogFragment installs itself on the
        // dialog it returns and forwards cancel through onCancel to cancelListener.
        dialogToSet.setOnCancelListener(null);
        dialogToSet.setOnDismissListener(null);
        fragment.dialog = dialogToSet;
        if (cancelListener != null) {
            fragment.cancelListener = cancelListener;
        }
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog resultDialog = this.dialog;
        // A fragment rebuilt by the framework through its no-argument constructor has no dialog,
        // so it turns off showing and returns an empty AlertDialog, since onCreateDialog must
        // return one; that dialog is kept in fallbackDialog and reused.
        if (resultDialog == null) {
            this.setShowsDialog(false);
            resultDialog = this.fallbackDialog;
            if (resultDialog == null) {
                resultDialog = new AlertDialog.Builder((Context) Objects.requireNonNull(this.getContext())).create();
                this.fallbackDialog = resultDialog;
            }
        }
        return resultDialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }
}
