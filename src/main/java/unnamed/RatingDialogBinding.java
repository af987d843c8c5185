/*
 * Binds the rating_dialog layout to typed fields. Both inflate overloads build the view tree and
 * hand its root to bind. bind looks up the message and legal texts and the rate and later buttons
 * by id, then wraps them with the root. A layout missing any of these ids fails in bind with a
 * NullPointerException naming the first id not found. A root that is not a LinearLayout fails on
 * the cast.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the privacy consent dialog (rating_dialog.xml).
 */
public final class RatingDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView legalText;

    @NonNull
    public final Button rateButton;

    @NonNull
    public final Button laterButton;

    private RatingDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull TextView legalText, @NonNull Button rateButton, @NonNull Button laterButton) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.legalText = legalText;
        this.rateButton = rateButton;
        this.laterButton = laterButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and only added to parent afterwards, so bind always
        // receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.rating_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by id; the first one missing ends the search and its resource name goes
     * into the error.
     */
    @NonNull
    public static RatingDialogBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // view that was not found.
        int id;
        missingId: {
            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.legalText;
            TextView legalText = ViewBindings.findChildViewById(rootView, id);
            if (legalText == null) {
                break missingId;
            }

            id = R.id.rateButton;
            Button rateButton = ViewBindings.findChildViewById(rootView, id);
            if (rateButton == null) {
                break missingId;
            }

            id = R.id.laterButton;
            Button laterButton = ViewBindings.findChildViewById(rootView, id);
            if (laterButton == null) {
                break missingId;
            }

            // Reached only when all four lookups found a view.
            return new RatingDialogBinding((LinearLayout) rootView, messageText, legalText, rateButton, laterButton);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
