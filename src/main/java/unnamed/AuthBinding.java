/*
 * Binds the sign-in sheet's layout to typed button fields. inflate builds the auth layout without
 * attaching it, adds it to the parent only when asked, and then passes the inflated root to bind.
 * bind looks up the three buttons under that root and wraps them. The root must be a LinearLayout,
 * because bind casts it to one.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the sign-in sheet (auth.xml).
 */
public final class AuthBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button wechatButton;

    @NonNull
    public final Button qqButton;

    @NonNull
    public final Button cancelButton;

    private AuthBinding(@NonNull LinearLayout rootView, @NonNull Button wechatButton, @NonNull Button qqButton, @NonNull Button cancelButton) {
        this.rootView = rootView;
        this.wechatButton = wechatButton;
        this.qqButton = qqButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have nothing to build LayoutParams from,
        // so the caller sets the params when adding the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated root itself, which bind needs.
        // Passing true would return the parent instead.
        View root = inflater.inflate(R.layout.auth, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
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
    public static AuthBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so after a break, id holds the first missing
        // view's id for the error message.
        missingId: {
            id = R.id.wechatButton;
            Button wechatButton = ViewBindings.findChildViewById(rootView, id);
            if (wechatButton == null) {
                break missingId;
            }

            id = R.id.qqButton;
            Button qqButton = ViewBindings.findChildViewById(rootView, id);
            if (qqButton == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new AuthBinding((LinearLayout) rootView, wechatButton, qqButton, cancelButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
