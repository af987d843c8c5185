/*
 * Holds the confirmation dialog's views. inflate builds the dialog_confirm layout without
 * attaching it, adds it to the parent only when asked, and hands the root to bind. bind looks up
 * the five child views by id and passes them, with the root cast to FrameLayout, to the private
 * constructor. A binding therefore exists only when every view was found.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the confirmation dialog (dialog_confirm.xml).
 */
public final class DialogConfirmBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is the view to put in the dialog.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout confirmContent;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Private, so bind is the only way to get an instance, and it passes only views it has found.
     */
    private DialogConfirmBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout confirmContent, @NonNull TextView confirmText, @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.confirmContent = confirmContent;
        this.confirmText = confirmText;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout gets no layout params from one and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached; attaching, when wanted, is done separately
        // below.
        View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by id; the first one missing ends the search and its resource name goes
     * into the error.
     */
    @NonNull
    public static DialogConfirmBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so after a break it names the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.confirmContent;
            LinearLayout confirmContent = ViewBindings.findChildViewById(rootView, id);
            if (confirmContent == null) {
                break missingId;
            }

            id = R.id.confirmText;
            TextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; any other root type throws
            // a ClassCastException.
            return new DialogConfirmBinding((FrameLayout) rootView, confirmContent, confirmText, cancelButton, confirmButton, progressBar);
        }
        // For example, with no confirmText view the message ends in the resource name of
        // R.id.confirmText, in its package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
