/*
 * Binds the masked_filter layout's ConstraintLayout root and four child views by id. inflate
 * inflates the layout without a parent and passes it to bind, which looks up each child in turn.
 * The first id that is not found leaves the labelled block, and that id's resource name goes into
 * a NullPointerException. When all four views are found, the root is cast to ConstraintLayout and
 * the binding is built from the root and the found views.
 */
package unnamed;

import com.solvavan.riza.R;
import com.solvavan.riza.app.background.maskedfilter.MaskedFilterEditorView;

import android.view.LayoutInflater;
import android.view.View;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * View binding of masked_filter, the masked filter's layout.
 */
public final class MaskedFilterBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final GPUImageView imageView;
    public final MaskedFilterEditorView editorView;
    public final ComposeView overlayComposeView;
    public final ComposeView controlsComposeView;

    public MaskedFilterBinding(ConstraintLayout root, GPUImageView imageView, MaskedFilterEditorView editorView,
            ComposeView overlayComposeView, ComposeView controlsComposeView) {
        this.root = root;
        this.imageView = imageView;
        this.editorView = editorView;
        this.overlayComposeView = overlayComposeView;
        this.controlsComposeView = controlsComposeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static MaskedFilterBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated root is returned unattached, so
        // the caller must add getRoot() to a container itself.
        return bind(inflater.inflate(R.layout.masked_filter, null, false));
    }

    public static MaskedFilterBinding bind(View rootView) {
        int id;
        // The labelled block lets any missing view jump to one shared error path. id always holds
        // the id looked up last, so it names the view that was missing.
        missingId:
        {
            id = R.id.imageView;
            GPUImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.editorView;
            MaskedFilterEditorView editorView = ViewBindings.findChildViewById(rootView, id);
            if (editorView == null) {
                break missingId;
            }
            id = R.id.overlayComposeView;
            ComposeView overlayComposeView = ViewBindings.findChildViewById(rootView, id);
            if (overlayComposeView == null) {
                break missingId;
            }
            id = R.id.controlsComposeView;
            ComposeView controlsComposeView = ViewBindings.findChildViewById(rootView, id);
            if (controlsComposeView == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new MaskedFilterBinding((ConstraintLayout) rootView, imageView, editorView, overlayComposeView,
                    controlsComposeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
