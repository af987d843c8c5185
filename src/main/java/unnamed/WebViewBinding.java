/*
 * Inflates the web page layout and holds its toolbar, title, progress bar and web view, each
 * looked up once by id in bind. Both inflate overloads end in bind, which either returns a binding
 * with all four views found or throws naming the first missing id.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the web page screen (web_view.xml).
 */
public final class WebViewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final WebView webView;

    /**
     * Private, so instances come only from bind, after each view has been found.
     */
    private WebViewBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView titleView, @NonNull ContentLoadingProgressBar progressBar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and then added by hand. Passing attachToParent as true
        // needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.web_view, parent, false);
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
    public static WebViewBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so after a break it names the view that was missing.
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout, or this cast throws ClassCastException.
            return new WebViewBinding((LinearLayout) rootView, toolbar, titleView, progressBar, webView);
        }
        // Turns the numeric id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
