/*
 * Holds the launch screen's root and the six views inside it that the launch screen works with.
 * The inflate methods build launch.xml and pass its root to bind. bind looks the views up in a
 * fixed order and builds the binding only when all six are found, so a binding never holds a
 * missing view.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the launch screen (launch.xml).
 */
public final class LaunchBinding implements ViewBinding {

    /**
     * Private, so callers reach the root only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout layoutContent;

    @NonNull
    public final LinearLayout layoutSplash;

    @NonNull
    public final FrameLayout layoutAd;

    @NonNull
    public final ImageView imageLaunch;

    @NonNull
    public final FrameLayout layoutAdBottom;

    @NonNull
    public final TextView btnSkip;

    /**
     * Private, so every binding comes from bind, after all six lookups have succeeded.
     */
    private LaunchBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutContent, @NonNull LinearLayout layoutSplash, @NonNull FrameLayout layoutAd, @NonNull ImageView imageLaunch, @NonNull FrameLayout layoutAdBottom, @NonNull TextView btnSkip) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.layoutSplash = layoutSplash;
        this.layoutAd = layoutAd;
        this.imageLaunch = imageLaunch;
        this.layoutAdBottom = layoutAdBottom;
        this.btnSkip = btnSkip;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LaunchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller must place the returned root
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LaunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflating, so the view passed to bind is always
        // the layout's root and not parent. Passing true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.launch, parent, false);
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
    public static LaunchBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the code after the block can read the last id
        // that was tried.
        int id;
        // Each break skips the return and lands on the throw below. For example, if layoutContent
        // and layoutSplash are found but layoutAd is not, id still holds R.id.layoutAd when the
        // block is left.
        missingId: {
            id = R.id.layoutContent;
            FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layoutSplash;
            LinearLayout layoutSplash = ViewBindings.findChildViewById(rootView, id);
            if (layoutSplash == null) {
                break missingId;
            }

            id = R.id.layoutAd;
            FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
            if (layoutAd == null) {
                break missingId;
            }

            id = R.id.imageLaunch;
            ImageView imageLaunch = ViewBindings.findChildViewById(rootView, id);
            if (imageLaunch == null) {
                break missingId;
            }

            id = R.id.layoutAdBottom;
            FrameLayout layoutAdBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutAdBottom == null) {
                break missingId;
            }

            id = R.id.btnSkip;
            TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            // The layout's root must be a FrameLayout, or this cast throws.
            return new LaunchBinding((FrameLayout) rootView, layoutContent, layoutSplash, layoutAd, imageLaunch, layoutAdBottom, btnSkip);
        }
        // Turns the failed id into its resource name for the message, in the same way as the row
        // binding does.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
